/*
 * Offers to save one image to the gallery. Tapping save loads the URL through the shared image
 * loader, inserts the bitmap with fileName as both title and description, and toasts the outcome.
 * Cancel only closes the dialog.
 */
package com.velvizo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velvizo.R;

/**
 * 长按图片：保存到手机相册
 *
 */
public class SaveImgDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String url;
	private String fileName;

	public SaveImgDialog(Context context, String url, String fileName) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		setContentView(R.layout.dialog_save_img);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.save_img).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before loading starts, so the result can only be shown as a toast.
		dismiss();
		if (v.getId() == R.id.save_img) {
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A null bitmap and a null URI from the media store both count as failure.
					if (loadedImage != null && MediaStore.Images.Media.insertImage(context.getContentResolver(),
							loadedImage, fileName, fileName) != null) {
						VelviZoUtil.getToast(context, "图片已保存到相册");
					} else {
						VelviZoUtil.getToast(context, "保存失败");
					}
				}
			});
		}
	}
}
