package com.evdanix.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evdanix.tool_core.utils.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Text, date and picture helpers shared by the class community's lists and editors.
 */
public class CommunityUtils {

    /** A topic's html content as plain text: pictures and tags dropped, entities and line breaks kept as text. */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?is)<img[^>]*>", "")
                .replaceAll("(?s)<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        return text.trim();
    }

    /** "HH:mm" for today, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String formatDate(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    /** Null, empty or only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || isEmpty(text.toString());
    }

    /** True when the text holds a character outside the basic plane or a symbol from the emoji blocks. */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Adds to out the path of the picture to upload: a picture wider than 1080 px is scaled to that width and
     * saved as JPEG under maxKb (quality lowered in steps), else its own path.
     */
    public static void compressImage(String path, String name, List<String> out, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap original = BitmapFactory.decodeFile(path, options);
        if (original == null || options.outWidth <= 1080) {
            out.add(path);
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(original, 1080, 1080 * options.outHeight / options.outWidth, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File dir = new File(StoragePaths.rootDir + "shequ/");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + name + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            out.add(file.getPath());
        } catch (IOException e) {
            out.add(path);
        }
    }
}
