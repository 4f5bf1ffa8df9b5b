/*
 * Turns the whole screen into one solid color that the user changes by swiping. Horizontal flings
 * step through eight background colors, and vertical flings step this window's brightness through
 * five levels. onCreate applies the starting color and brightness, then covers the layout with a
 * tip drawable and text that stay until the first recognized swipe. Touches reach the activity's
 * onTouchEvent, which feeds a GestureDetector that calls back into this same activity. onFling
 * updates the two index fields and reapplies them through SetColor and SetBright.
 */
package com.tools.flashlight;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.led.flashlight.app.R;

public class Fun5 extends Activity implements GestureDetector.OnGestureListener , View.OnTouchListener {
	private GestureDetector detector; 
	public LinearLayout mylayout;
	public Resources myResources;
	public TextView textTips;
	/**
	 * Wraps around at both ends, so after any fling it stays within 0..7.
	 */
	public int indexColor=0; //0~7
	/**
	 * Clamped rather than wrapped; it starts at 4, the brightest level.
	 */
	public int indexBright=4; //0~4
	
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        // Window features must be requested before setContentView, so this has to come before the
        // layout is set below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//窗口没有标题
        // Lets this screen show over a non-secure lock screen; the keep-screen-on flag below stops
        // the display from timing out while it is lit.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, 
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    									WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       setContentView(R.layout.color_view);

       // The activity itself is the listener, so fling results arrive in onFling below.
       detector = new GestureDetector(this);
        mylayout = findViewById(R.id.mylayout);
        SetColor(indexColor);
        SetBright(indexBright);
        
        textTips = findViewById(R.id.text_tips);
        // Replaces the color just applied with the tip drawable; the first handled fling calls
        // SetColor and restores a plain color.
        mylayout.setBackgroundResource(R.drawable.color_tip);
        textTips.setText(getString(R.string.w_color_tip));
        
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

    @Override
    protected void onPause() {
            super.onPause();
           
    }

    @Override
    protected void onResume() {
            super.onResume();
    }
    
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Horizontal moves are tested first, so a fling 200 px right and 120 px up changes the
		// color, not the brightness. The thresholds are pixels: 150 horizontally, 100 vertically.
		if (e2.getX()-e1.getX()>150)  //右滑
		{
			indexColor++;
			if(indexColor>7)
				indexColor=0;
			SetColor(indexColor);
			textTips.setText("");
			return true;
		}
		else if (e1.getX()-e2.getX()>150)   //左滑
		{
			// Swiping left from index 0 gives -1, which wraps to 7.
			indexColor--;
			if(indexColor<0)
				indexColor=7;
			SetColor(indexColor);
			textTips.setText("");
			return true;
		}
		else if (e1.getY() - e2.getY() > 100)  //上滑
		{
			// Screen y grows downward, so a start y larger than the end y means the finger moved
			// up, and brightness rises.
			indexBright++;
			if(indexBright>4)
				indexBright=4;
			SetBright(indexBright);
			textTips.setText("");
			return true;
		}
		else if (e2.getY() - e1.getY() > 100)  //下滑
		{
			indexBright--;
			if(indexBright<0)
				indexBright=0;
			SetBright(indexBright);
			textTips.setText("");
			return true;
		}
		// Shorter flings, e.g. 120 px sideways and 80 px vertically, fall through unhandled and
		// change nothing.
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	   @Override 
	    public boolean onTouchEvent(MotionEvent event) {
	    // Each touch the activity receives goes through the detector, and the detector's return
	    // value becomes this method's.
	    return detector.onTouchEvent(event); 
	  } 
	   
	public void SetColor(int colorIndex)
	{		
		// Looked up again on each call; an index outside 0..7 matches no case and leaves the
		// background as it was.
		myResources = this.getBaseContext().getResources(); 
		switch(colorIndex){
		case 0:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_w));
			break;
		case 1:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_z));
			break;
		case 2:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_y));
			break;
		case 3:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_a));
			break;
		case 4:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_r));
			break;
		case 5:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_g));
			break;
		case 6:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_f));
			break;
		case 7:
			mylayout.setBackgroundDrawable(myResources.getDrawable(R.color.color_b));
			break;
		}
	}
	public void SetBright(int brightIndex)
	{
        // Brightness set here applies to this window only, from 0.1 up to 1.0; an index outside
        // 0..4 keeps the current value and still reapplies the attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switch(brightIndex)
        {
        case 0:
        	lp.screenBrightness =  0.1f;
        	break;
        case 1:
        	lp.screenBrightness =  0.25f;	
        	break;
        case 2:
        	lp.screenBrightness =  0.5f;
        	break;
        case 3:
        	lp.screenBrightness =  0.75f;
        	break;
        case 4:
        	lp.screenBrightness =  1f;
        	break;
        }
        // Changes to lp take effect only once passed back through setAttributes.
        this.getWindow().setAttributes(lp);
	}
}
