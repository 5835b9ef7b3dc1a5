/*
 * Static helpers for photo files. They read the EXIF rotation, rotate a bitmap upright, write a
 * bitmap as JPEG, recompress a file in place, decode a downsampled preview and crop a circular
 * avatar. They share no state. readPictureDegree and rotaingImageView together turn a photo
 * upright, and saveBmpToPath writes the result over the file.
 */
package com.control.diy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的处理：读旋转角度、转正、存回文件、压成小图、读缩略图、裁圆形头像。
 */
public class ImageFactory {

	/**
	 * 按百分比读入图片，如 25 读成原图宽高的四分之一，用作预览。
	 * 路径为空或不是图片时得null，ImageView设null即清空预览。
	 */
	public static Bitmap loadResBitmap(String path, int percent) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 100 / percent is integer division: 25 gives 4, a quarter of each side, and values above
		// 100 give 0, which is raised to 1. The decoder rounds sample sizes down to a power of
		// two, so 30 (giving 3) decodes at half size.
		options.inSampleSize = Math.max(1, 100 / percent);
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 根据原始文件生成小图：按给定质量重新压成JPEG，写回原路径，上传的就是小图。
	 */
	public static void createSmallBitmap(String path, int quality) {
		// The full-size image is decoded and then written over the same file, so the recompressed
		// copy replaces the original pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		saveBmpToPath(bitmap, path, quality);
		bitmap.recycle();
	}

	/** 读照片EXIF里的旋转角度：0、90、180或270 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped, transposed and normal orientations all fall through to 0. An unreadable
			// file also gives 0, through the catch below.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 把图片顺时针转angle度，得到转正后的新图 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// For 0 the same object is returned, so in that case the caller must not recycle the input
		// while still using the result. For other angles a new bitmap is made, with width and
		// height swapped at 90 and 270.
		if (angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 图片存成JPEG写到path，覆盖原文件 */
	public static void saveBmpToPath(Bitmap bitmap, String path) {
		saveBmpToPath(bitmap, path, 100);
	}

	private static void saveBmpToPath(Bitmap bitmap, String path, int quality) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 从图片中间裁出最大的圆，用作圆形头像 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// A 400x300 image gives size 300, left 50 and top 0, which is the centered 300x300 square.
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was painted, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
