/*
 * Shows a camera barcode scanner in portrait orientation, returns the first decoded text to the
 * calling screen as an OK result, and then closes. onCreate builds and wires the scanner view, and
 * onDestroy frees it.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;

import ezbar.ccx.com.ezbarlib.ParsingCompleteListener;
import ezbar.ccx.com.ezbarlib.ScannerView;

public class CaptureActivity extends BaseActivity {
	
	private ScannerView mScannerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		//设置为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// initScan must run after setContentView because it looks up the cameraPreview container
		// in that layout to host the scanner.
		initScan();
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.cancel_scan_button).setOnClickListener((v) -> finish());
	}

	/**
	 * 初始化扫描器
	 */
	private void initScan() {
		if(mScannerView == null) {
			mScannerView = new ScannerView(this);
		}
		((ViewGroup) findViewById(R.id.cameraPreview)).addView(mScannerView);
		mScannerView.setScanRectColor(0xFFFF0000);
		mScannerView.setScanWidthAndHeight(369);
		mScannerView.setOnParsingCompleteListener(new ParsingCompleteListener() {
			@Override
			public void onComplete(String str, String format) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller receives result_type 1 and the decoded text. The format argument is
				// not passed on.
				bundle.putInt("result_type", 1);
				bundle.putString("result_string", str);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// mScannerView is always set by initScan in onCreate, so it is non-null here. The scanner
		// is freed before the base class tears down.
		mScannerView.release();
		super.onDestroy();
	}

	@Override
	protected void initData() {
	}
}
