package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormelin.ble.R;

/**
 * User avatar with a role badge overlaid. headImageView is public so callers can load the avatar
 * into it.
 */
public class UserHeadRelativelayout extends RelativeLayout {

    public ImageView headImageView ;
    private ImageView typeImageView ;

    public UserHeadRelativelayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_head_relativelayout, this);

        headImageView = (ImageView)findViewById(R.id.userHeadImageView);
        typeImageView = (ImageView)findViewById(R.id.userTypeImageView);

    }



    /**
     * Only types 2 (owner), 3 (coach) and 4 (official) show a badge. Types 1 and 5 and any other
     * value hide it.
     */
    public final void setUserType(int type)
    {
        switch (type)
        {
            case 1:
               typeImageView.setVisibility(View.GONE);
                break;

            case 2:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_owner);
                break;
            case 3:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_coach);
                break;
            case 4:
                typeImageView.setVisibility(View.VISIBLE);
                typeImageView.setImageResource(R.drawable.user_type_official);
                break;
            case 5:
                typeImageView.setVisibility(View.GONE);
                break;
            default:
                typeImageView.setVisibility(View.GONE);
                break;
        }

    }

}
