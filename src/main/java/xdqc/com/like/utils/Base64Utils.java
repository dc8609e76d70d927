/*
 * Helpers that convert between Base64 text, raw bytes, image files and Bitmaps using
 * android.util.Base64. The file readers size their buffer from available() and read once.
 * encodeImage produces one unbroken line with NO_WRAP, while imageToBase64 and Bitmap2StrByBase64
 * keep the encoder's line breaks.
 */
package xdqc.com.like.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Utils {

    /**
     * If reading throws an IOException the array stays empty, so the result is an empty string
     * rather than null.
     */
    public static String encodeImage(String path) {
        File file = null;
        byte[] imgData = new byte[0];
        try {
            file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            imgData = new byte[inputFile.available()];
            inputFile.read(imgData);
            inputFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(imgData, Base64.NO_WRAP);
    }


    /**
     * 将base64为String转换成byte[]数组
     *
     * @param sourceStr base64为String
     * @return bytes byte[]数组
     */
    public static byte[] decode(String sourceStr) {
        return Base64.decode(sourceStr, Base64.DEFAULT);
    }

    /**
     * 将bitmap转换成String
     *
     * @param bitmap 位图
     * @return string字符串
     */
    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Always re-encodes as JPEG at quality 100, so any transparency is lost whatever the
        // bitmap's source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将字节转换为图片
     *
     * @param btp 字节
     * @return bitmap位图
     */
    public Bitmap Bytes2Bimap(byte[] btp) {
        // An empty array returns null without calling the decoder; the array itself must not be
        // null, because its length is read first.
        if (btp.length != 0) {
            return BitmapFactory.decodeByteArray(btp, 0, btp.length);
        } else {
            return null;
        }
    }

    //将图片转换成Base64编码的字符串
    public static String imageToBase64(String path) {
        // Returns null for a null or empty path and also when reading fails, whereas encodeImage
        // returns an empty string in those cases.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String base64 = null;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return base64;
    }
    /*
    * @method：base64字符串转文件
    * @params base64编码字符串 生成文件地址
    */
    public static boolean base64ToFile(String base64Code, String targetPath) {
        byte[] buffer = Base64.decode(base64Code, Base64.NO_WRAP);
        for (int i = 0; i < buffer.length; ++i) {
            if (buffer[i] < 0) {//调整异常数据
                buffer[i] += 256;
            }
        }
        // Returns false when the target file cannot be opened or written, and true once the bytes
        // are written and the stream closed.
        OutputStream out = null;
        try {
            out = new FileOutputStream(targetPath);
            out.write(buffer);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /*
     * @method：Base64转Bitmap
     * @params base64编码字符串
     */
    public static Bitmap base64ToBitmap(String base64Data){
        // Returns whatever BitmapFactory produces, which is null when the bytes do not form a
        // decodable image.
        byte[] bytes = Base64.decode(base64Data,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }

}
