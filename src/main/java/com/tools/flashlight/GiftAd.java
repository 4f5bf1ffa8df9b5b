/*
 * Keeps process-wide state for a gift entry point: an inflated entry view, a badge with a count,
 * the gift list, a title and a tips string. init must run first to build the entry view. setData
 * then fills the list and shows the entry only when the list has items, and setNum drives the
 * badge. Tapping the entry shows the first gift and opens GiftActivity, whose grid adapter and
 * refresh hook read the same static fields.
 */
package com.tools.flashlight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.led.flashlight.app.R;
import com.mobshift.android.core.MobShiftClass;

import java.util.List;

public class GiftAd {
	private static String tips = "";
	private static String title = "";
	private static List<MobShiftClass.GiftItem> giftList = null;
	private static View giftView = null;
	private static TextView newNum = null;
	private static FrameLayout newNumLayout = null;
	/**
	 * Does nothing before init has built the view; hiding uses GONE, so the entry takes no space.
	 */
	private static void setGiftViewVisibility(boolean visible){
		if(giftView == null)
			return;
		if(visible)
			giftView.setVisibility(View.VISIBLE);
		else
			giftView.setVisibility(View.GONE);
	}
	/**
	 * INVISIBLE, unlike GONE above, keeps the badge's space so the entry's layout does not shift.
	 */
	private static void setNumViewVisibility(boolean visible){
		if(newNumLayout == null)
			return;
		if(visible)
			newNumLayout.setVisibility(View.VISIBLE);
		else
			newNumLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Runs before the gift is shown and the grid opens, and only when the list is non-empty.
	 */
	private static View.OnClickListener mGiftViewClickListener = null;
	public static void setOnPreClickListener(View.OnClickListener listener) {
		mGiftViewClickListener = listener;
	}
	public static void init(final Context context){
		// Inflated without a parent; callers attach it to a container through getGiftView.
		giftView = LayoutInflater.from(context).inflate( R.layout.giftview, null);

		newNumLayout = giftView.findViewById(R.id.newnumlayout);
		newNum = giftView.findViewById(R.id.newnum);
		newNum.setText("0");
		newNumLayout.setVisibility(View.INVISIBLE);
		giftView.setVisibility(View.GONE);
		
		giftView.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// With no data yet the tap is ignored, so neither the listener nor GiftActivity
				// runs.
				if(giftList == null || giftList.size()<=0)
					return;

				if (mGiftViewClickListener != null) {
					mGiftViewClickListener.onClick(v);
				} 

				// A tap shows only the first entry; the rest are reached from the grid.
				MobShiftClass.GiftItem gift = giftList.get(0);
				gift.showGift(context);
				
				Intent intent = new Intent();
				intent.setClass(context, GiftActivity.class);
		        context.startActivity(intent);
			}
		});
	}
	
	public static View getGiftView(){
		// A view can have only one parent, so it is detached from any previous container before
		// being handed out to be added to a new one.
		if(giftView != null && giftView.getParent() != null)
			((ViewGroup)giftView.getParent()).removeView(giftView);
		return giftView;
	}
	
	public static String getTitle(){
		return title;
	}
	
	public static String getTips(){
		return tips;
	}
	
	public static void updateIcons(){
		if(GiftActivity.giftActivity != null)
			GiftActivity.giftActivity.updateIcons();
	}
	
	public static void setData(String tips, String title, List<MobShiftClass.GiftItem> data){
		GiftAd.tips = tips;
		GiftAd.title = title;
		giftList = data;
    	// An empty list hides the entry: 3 items show it and 0 items hide it.
    	if(giftList.size()>0)
			setGiftViewVisibility(true);
		else
			setGiftViewVisibility(false);
	}
	
	public static void setNum(int n){
		if(newNum != null)
			newNum.setText(""+n);
		// The text updates even for 0, but the badge is visible only for counts above zero, e.g.
		// setNum(2) shows "2" and setNum(0) hides it.
		if(n>0)
			setNumViewVisibility(true);
		else
			setNumViewVisibility(false);
	}
	
	public  class GridViewAdapter extends BaseAdapter {
		private Context context;
		
		public GridViewAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return giftList == null ? 0 : giftList.size();
		}

		public Object getItem(int position) {
			return giftList == null ? null : giftList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The local giftView here is one grid cell, separate from the static entry view; each call
		 * inflates a new cell.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (giftList == null)
				return null;
			
			MobShiftClass.GiftItem gift = giftList.get(position);
			View giftView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null);
			
			ImageView appIcon = giftView.findViewById(R.id.appicon);
			ImageView newFlag = giftView.findViewById(R.id.newflag); 
			TextView appName = giftView.findViewById(R.id.appname);
			
			Bitmap bm = gift.getIconBitmap();
			// With no bitmap, the cell keeps whatever image and background its layout defines.
			if (bm != null) {
				appIcon.setBackgroundDrawable(null);
				appIcon.setImageBitmap(bm);
			}
			
			// Items not yet clicked show the new flag; INVISIBLE keeps the cell's layout fixed.
			boolean isRead = gift.isClick();
			if(isRead){
				newFlag.setVisibility(View.INVISIBLE);
			}else{
				newFlag.setVisibility(View.VISIBLE);
			}
			
			appName.setText(gift.getName());
			return giftView;
		}
	}
}
