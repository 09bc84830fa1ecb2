/*
 * Shows the signed-in worker's name and a QR code built from the "loginInfo" preferences, with the
 * default head image passed in as the code's logo. onCreate reads the preferences, joins them into
 * the code text, and renders both views; it also assigns titleBar. initEvents relies on that field
 * to make the title bar's left button close the page.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;

/*
 * 我的二维码：XYLabor,用户id,证件类型,证件号码,姓名。扫码页按第3、4段取证件，
 * 班组长扫它即邀请该工人，工人扫班组长的同一种码即申请加入其班组
 * */
public class MyQRCodeActivity extends BaseActivity {

    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        titleBar = (TitleBarView) findViewById(R.id.my_qrcode_titleBar);
        titleBar.setTitleText("我的二维码");
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String workerName = sp.getString("workerName", "");
        // Fields are joined with commas in a fixed order: prefix, user id, ID type, ID number,
        // name. A missing preference becomes an empty segment but keeps its comma, so later
        // segments do not shift position.
        String text = "XYLabor," + sp.getString("userId", "") + "," + sp.getString("idCardType", "") + ","
                + sp.getString("idCardNumber", "") + "," + workerName;
        ((TextView) findViewById(R.id.my_qrcode_name)).setText(workerName);
        ((ImageView) findViewById(R.id.my_qrcode_image)).setImageBitmap(
                CodeUtils.createImage(text, 500, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.default_head)));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // Closes the page without returning a result.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
