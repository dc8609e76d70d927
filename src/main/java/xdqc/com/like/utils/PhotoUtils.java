/*
 * Prepares photos for upload and removes them afterwards. compressImage loads a downsampled bitmap
 * through getSmallBitmap, which reads the bounds first and takes its sample size from
 * calculateInSampleSize. It then rotates that bitmap by the EXIF angle from readPictureDegree and
 * writes a quality-60 JPEG under the app's external Pictures directory. deleteImage removes an
 * image through the MediaStore row matching its path, or deletes the file directly when no row
 * matches.
 */
package xdqc.com.like.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */

public class PhotoUtils {

    public static String fileTemporary = "laike/NewLife";

    public static String compressImage(Context context, String imgPath) {


        Bitmap bm = getSmallBitmap(imgPath);
        //获取照片的角度
        int angle = readPictureDegree(imgPath);
        //把照片按照固定角度旋转
        if (bm != null) bm = rotatingImageView(angle, bm);
        FileOutputStream out = null;
        // The current millisecond time names the file, so each call writes a new file. The path is
        // returned whether or not the write succeeded, because exceptions are caught silently.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "laike/compress/" + System.currentTimeMillis() + ".jpg");
        try {
            // Creates the parent folders for a new file; an existing file of the same name is
            // deleted before it is rewritten.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.close();
        } catch (Exception e) {
        }
        return file.getPath();
    }

    // 根据路径获得图片并压缩，返回bitmap用于显示
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels. The second
        // decode, after inJustDecodeBounds is reset, applies the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 3000x4000 image against 480x800 gives heightRatio round(5.0)=5 and widthRatio
        // round(6.25)=6, so the smaller value 5 is used. An image within both bounds keeps 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    public static int readPictureDegree(String path) {
        // Only paths containing .jpg are read; other paths, such as .jpeg or upper-case names,
        // report 0 degrees, and so does a read failure.
        if(!path.contains(".jpg")){
            return 0;
        }
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            //用于获取图片的旋转角度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            //角度
            switch (orientation) {
                // Only the three rotation tags map to angles; normal, mirrored or missing
                // orientations give 0.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            Log.d("readPictureDegree","e.printStackTrace==="+e.getMessage());
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建旋转后的新图片，内存不足时沿用原图
        Bitmap resizedBitmap = null;
        try {
            // If this allocation runs out of memory the original bitmap is returned. Otherwise the
            // original is recycled, so callers must use only the returned bitmap after a rotation.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {

        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }
    public static boolean deleteImage(Context context, String imgPath) {
        Log.d("deleteImage","--deleteImage--imgPath:"+imgPath);

        boolean result = false;
        ContentResolver mContentResolver = context.getContentResolver();
        // 删除图片
        Cursor cursor = MediaStore.Images.Media.query(mContentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{imgPath}, null);

        if (null != cursor && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Log.d("deleteImage","--deleteImage--uri:"+uri);
            result = (mContentResolver.delete(uri, null, null) == 1);
        } else {
            // With no matching MediaStore row, the file is deleted straight from disk.
            File file = new File(imgPath);
            result = file.delete();
        }
        // The cursor is closed after either branch, including when the query found no rows.
        if (cursor != null) {
            cursor.close();
        }
        Log.d("deleteImage","--deleteImage--imgPath:"+imgPath+"--result:"+result);
        return result;
    }

}
