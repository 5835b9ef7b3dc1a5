/*
 * Implements the picture selector's image loading with Glide. Previews get plain loads, folder
 * covers and grid thumbnails get resized and cropped bitmaps, and the full preview routes each
 * decoded bitmap either to a zoomable long-image view or to a normal ImageView. createGlideEngine
 * hands out one shared instance.
 */
package com.calriLor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册选择器用的Glide 4图片加载
 */
public class GlideEngine implements ImageEngine {

	private static GlideEngine instance;

	private GlideEngine() {
	}

	public static GlideEngine createGlideEngine() {
		// The field is checked again inside the lock, so two threads that both saw null create
		// only one instance.
		if (instance == null) {
			synchronized (GlideEngine.class) {
				if (instance == null) {
					instance = new GlideEngine();
				}
			}
		}
		return instance;
	}

	/** 预览大图 */
	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}

	/**
	 * 预览大图：长图放进longImageView（可缩放滚动），普通图放进imageView；加载中回调callback
	 */
	@Override
	public void loadImage(Context context, String url, final ImageView imageView,
			final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
		// Loading as a bitmap gives the width and height needed to choose between the two views.
		Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
			@Override
			public void onLoadStarted(Drawable placeholder) {
				super.onLoadStarted(placeholder);
				if (callback != null) {
					callback.onShowLoading();
				}
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				super.onLoadFailed(errorDrawable);
				if (callback != null) {
					callback.onHideLoading();
				}
			}

			@Override
			protected void setResource(Bitmap resource) {
				// 开始加载和清除时也会以null调到这里
				if (resource == null) {
					return;
				}
				if (callback != null) {
					callback.onHideLoading();
				}
				// isLongImg can only be true when longImageView exists, so the long-image branch
				// below uses it without another null check.
				boolean isLongImg = longImageView != null
						&& MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
				if (longImageView != null) {
					// Exactly one of the two views is left visible.
					longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
				}
				imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
				if (isLongImg) {
					longImageView.setQuickScaleEnabled(true);
					longImageView.setZoomEnabled(true);
					longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
					longImageView.setImage(ImageSource.cachedBitmap(resource),
							new ImageViewState(0, new PointF(0, 0), 0));
				} else {
					imageView.setImageBitmap(resource);
				}
			}
		});
	}

	/** 相册目录的封面 */
	@Override
	public void loadFolderImage(Context context, String url, ImageView imageView) {
		// The decoded image is limited to 180 by 180 pixels and cropped to fill the view.
		Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
				.into(imageView);
	}

	/** 相册列表的小图 */
	@Override
	public void loadGridImage(Context context, String url, ImageView imageView) {
		// Thumbnails are decoded at 200 by 200 pixels and centre-cropped.
		Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
	}
}
