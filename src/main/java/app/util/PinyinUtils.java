package app.util;

import android.text.TextUtils;

import com.ellaria.brand.zenlauncher.Launcher;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.regex.Pattern;

public class PinyinUtils {
    public static final int[] boundaries = new int[]{1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    public static final char[] letters = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static char letterForBytes(byte[] bytes) {
        int i;
        for (i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - 160);
        }
        int raw = (bytes[0] * 100) + bytes[1];
        for (i = 0; i < 23; i++) {
            if (raw >= boundaries[i] && raw < boundaries[i + 1]) {
                return letters[i];
            }
        }
        return '-';
    }

    public static Character initialOf(char value) {
        try {
            byte[] bytes = String.valueOf(value).getBytes("GBK");
            if (bytes[0] < 128 && bytes[0] > 0) {
                return null;
            }
            return letterForBytes(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String currentLanguage() {
        return Launcher.getInstance().getResources().getConfiguration().locale.getLanguage();
    }

    public static String initialLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "#";
        }
        String firstChar = "#";
        StringBuffer sb = new StringBuffer();
        int strLen = str.length();
        char mChar = '\u0000';
        for (int i = 0; i < strLen; i++) {
            mChar = str.charAt(i);
            if (!(mChar == '\u00a0' || mChar == ' ')) {
                firstChar = str.substring(i, i + 1);
                break;
            }
        }
        boolean notRussian = true;
        String lan = currentLanguage();
        switch (lan.hashCode()) {
            case 3651:
                if (lan.equals("ru")) {
                    notRussian = false;
                    break;
                }
                notRussian = true;
                break;
            default:
                notRussian = true;
                break;
        }
        if (!notRussian) {
            if (isChineseChar(mChar)) {
                Character character = initialOf(mChar);
                if (character != null) {
                    firstChar = sb.append(String.valueOf(character.charValue())).toString();
                }
            }
            if (Pattern.compile("[а-я|А-Я]").matcher(firstChar).matches()) {
                return firstChar;
            }
            if (Pattern.compile("[a-z|A-Z]").matcher(firstChar).matches()) {
                return firstChar;
            }
            return "#";
        } else if (isChineseChar(mChar)) {
            Character character = initialOf(mChar);
            if (character != null) {
                firstChar = sb.append(String.valueOf(character.charValue())).toString();
            }
            if (Pattern.compile("[a-z|A-Z]").matcher(firstChar).matches()) {
                return firstChar;
            }
            return "#";
        } else if (Pattern.compile("[a-z|A-Z]").matcher(firstChar).matches()) {
            return firstChar;
        } else {
            return "#";
        }
    }

    public static boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }
}
