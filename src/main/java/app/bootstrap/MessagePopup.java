/*
 * Fetches a message through MessageShowThread from the URL that AccountManager gives for MESSAGE
 * requests, and shows text in a popup anchored to the top right of a parent layout. Each
 * showMessage call builds a new popup and keeps it in popupWindow, which stays null until the
 * first one is shown.
 */
package app.bootstrap;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import screen.adapt.view.util.ViewUtil;

import app.ui.AppInfo;

public class MessagePopup {
	public static final String TAG = "BSMsg";
	public PopupWindow popupWindow;			
	public FrameLayout anchorLayout;
	
	public MessagePopup(FrameLayout parentView) {
		anchorLayout = parentView;		
	}

	public static PopupWindow getPopupWindow(MessagePopup popup) {
		return popup.popupWindow;
	}

	public static void showMessage(MessagePopup popup, String message, Context context) {
		popup.showPopup(message, context);
	}
	
	public void loadMessage(Context context) {
		String url = AccountManager.getUrl(AccountManager.RequestType.MESSAGE);
		// An empty URL means no message request is made.
		if (url.equals("")) return;
		new MessageShowThread(this, url, context).start();		
	}
	
	private void showPopup(String message, Context context) {
		// 一个自定义的布局，作为显示的内容
		View contentView = View.inflate(context, R.layout.layout_bsmessage1, null);

		// Scales a 530 px width from a 1920 px design to the real screen; multiplying before
		// dividing keeps integer precision, so a screen width of 1280 gives 353.
		int dimenX = 530 * AppInfo.screenWidth / 1920;
		
		ViewUtil.adjustView(contentView, 3, 2);
		popupWindow = new PopupWindow(contentView, dimenX, ViewGroup.LayoutParams.WRAP_CONTENT);      
		  
		TextView tv1 = popupWindow.getContentView().findViewById(R.id.message_body);
		TextView tv2 = popupWindow.getContentView().findViewById(R.id.message_title);
		// Sizes are set in pixels so the already scaled values are not scaled again by display
		// density.
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.scaleSize(30));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.scaleSize(28));		
		tv1.setText(message);
		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		
		int location[] = new int[2];
		anchorLayout.getLocationOnScreen(location);
	
		// 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(anchorLayout, Gravity.RIGHT | Gravity.TOP, 20, 60);
	}

}
