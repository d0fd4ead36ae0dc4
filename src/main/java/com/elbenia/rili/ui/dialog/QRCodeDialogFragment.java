/*
 * Dialog that draws a QR code for a URL and offers a back control that dismisses it. newInstance
 * stores the URL in the arguments, onActivityCreated reads it back, and initView hands it with the
 * image view to QRCodeLoader.
 */
package com.elbenia.rili.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.QRCodeLoader;

public class QRCodeDialogFragment extends BaseDialogFragment{
	private String mQRUrl;
	
	public static QRCodeDialogFragment newInstance(String url) {
		QRCodeDialogFragment dialog = new QRCodeDialogFragment();
		Bundle args = new Bundle();
		args.putString("extra_web_url", url);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.qr_code_dialog, parent, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments mQRUrl stays null and is still passed to the loader unchanged.
		if(getArguments()!=null){
			mQRUrl = getArguments().getString("extra_web_url");
		}
		initView();

	}

	public void initView() {
		// Looked up from mMainLay, so the qr_code_dialog layout must already be inflated when
		// initView runs.
		ImageView qrCodeImage = (ImageView) mMainLay.findViewById(R.id.qr_code);

		mMainLay.findViewById(R.id.back).setOnClickListener(new ClickListener(){

			@Override
			public void handleClick(View v) {
				dismiss();
			}
		});
		
		QRCodeLoader.load(mActivity, qrCodeImage, mQRUrl, 300, 300, 0);
	}
}
