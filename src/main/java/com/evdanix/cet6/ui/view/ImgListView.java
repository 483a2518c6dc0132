package com.evdanix.cet6.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet6.R;

/**
 * The user centre's list, headed by the user's avatar and name. A tap on the avatar picks a new
 * picture from the gallery (request code 1 of the screen).
 */
public class ImgListView extends ListView {

	public ImageView avatarImage;
	public TextView usernameText;

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(final Activity activity) {
		View header = LayoutInflater.from(activity).inflate(R.layout.cet6_usercenter_header, this, false);
		avatarImage = (ImageView) header.findViewById(R.id.user_url_img);
		usernameText = (TextView) header.findViewById(R.id.username);
		avatarImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
			}
		});
		addHeaderView(header);
	}
}
