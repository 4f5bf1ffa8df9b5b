/*
 * Shows the shared gift list as a grid, with a title, an optional tips line and a back button that
 * finishes the screen. Items, title and tips all come from GiftAd's static state. While resumed,
 * the activity publishes itself in giftActivity so that GiftAd.updateIcons can refresh the grid.
 */
package com.tools.flashlight;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.led.flashlight.app.R;
import com.mobshift.android.core.MobShiftClass;

public class GiftActivity extends Activity{
	/**
	 * Non-null only between onResume and onPause; it is cleared on pause so no refresh targets a
	 * screen that is not in front.
	 */
	public static GiftActivity giftActivity = null;
	private GiftAd.GridViewAdapter appGridViewAdapter = null;
	private GridView gridview = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//窗口没有标题
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //去除顶部状态栏
        setContentView(R.layout.gridview);
        
        gridview = findViewById(R.id.gridview);
        GiftAd giftAd = new GiftAd();
        // GridViewAdapter is an inner class and needs an enclosing GiftAd, but it reads only
        // GiftAd's static list, so this new instance carries no data of its own.
        appGridViewAdapter = giftAd.new GridViewAdapter(this);
        gridview.setAdapter(appGridViewAdapter);
        gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getItem returns null when the list is not set, hence the check before click.
				MobShiftClass.GiftItem item = (MobShiftClass.GiftItem)appGridViewAdapter.getItem(position);
				if(item != null){
					item.click(GiftActivity.this);
				}
				// Redraws every cell so each item's state, such as the new flag driven by isClick,
				// is read again.
				appGridViewAdapter.notifyDataSetChanged();
			}
		});
        
        TextView gridtitle = findViewById(R.id.gridtitle);
        gridtitle.setText(GiftAd.getTitle());
        
        ImageView back = findViewById(R.id.btn_back);
        back.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				GiftActivity.this.finish();
			}
		});
        
        String tips = GiftAd.getTips();
        // An empty tips string hides the view with GONE, so it takes no space in the layout.
        if(tips.equals(""))
        	findViewById(R.id.gift_tips).setVisibility(View.GONE);
        else{
        	((TextView)findViewById(R.id.gift_tips)).setText(tips);
        	findViewById(R.id.gift_tips).setVisibility(View.VISIBLE);
        }
        
        setGridView();
	}
	
    @Override
    public void onPause() {
        super.onPause();
        
        GiftActivity.giftActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        GiftActivity.giftActivity = this;
    }
	
	/**
	 * Runs when the activity handles a rotation itself instead of being recreated, so the column
	 * count follows the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		setGridView();
	}
	
	/**
	 * Reached through GiftAd.updateIcons; it does nothing if the adapter has not been built.
	 */
	public void updateIcons(){
		if(appGridViewAdapter != null)
			appGridViewAdapter.notifyDataSetChanged();
	}
	
	private void setGridView(){
		// Three columns in portrait, five in landscape.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			gridview.setNumColumns(5);
		else
			gridview.setNumColumns(3);
	}
}
