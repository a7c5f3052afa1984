/*
 * Splits message text marked up with [img=w,h]path[/img] tags into text and image segments. It can
 * also list the image paths, strip the tags, and read the sizes back from segment prefixes. It
 * also builds a short MD5-derived signature and random ints. The three content methods each
 * collapse blank lines and then apply the same tag pattern. The segments returned by
 * splitImageSegments feed normalizeSegments, removeImageMarkers and parseImageSizes, which only
 * look for a leading [img=w,h]. The signature reads login state and user fields from the
 * NetworkChecker singleton.
 */
package com.elneria.app.util;

import com.jq.commont.net.Jq_ClientBean;
import com.elneria.app.account.NetworkChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图文消息的 [img=w,h]...[/img] 标记解析、签名拼接，以及随机数工具。
 */
public class ImageTextUtils {

    /**
     * 解析图文内容为段落列表，图片段保留 [img=w,h] 前缀。
     *
     * @return 段落数组（图片段为去掉 [/img] 后的 [img=w,h]... 标记）
     */
    public static String[] splitImageSegments(String content) {
        List<String> segments = new ArrayList<String>();
        if (content == null) content = "";

        // Each pass halves a run of doubled CRLF, so a run of up to 32 CRLF pairs ends as one
        // (32→16→8→4→2→1), while 33 pairs still leave two.
        for (int i = 0; i < 5; i++) {
            content = content.replaceAll("\r\n\r\n", "\r\n");
        }
        // A single pass only halves runs of bare LF, so four consecutive \n become two and a blank
        // line can remain.
        content = content.replaceAll("\n\n", "\n");

        // The path part [^\[]+ cannot contain '[', so a tag whose path has a bracket is not
        // matched and stays inside a text segment.
        Matcher matcher = Pattern.compile("\\[img=\\d+,\\d+\\][^\\[]+\\[/img\\]").matcher(content);
        int lastEnd = 0;
        while (matcher.find()) {
            String img = matcher.group(0);
            // Text between two matches becomes its own segment, and adjacent images produce no
            // empty segment between them.
            if (lastEnd != matcher.start()) {
                segments.add(content.substring(lastEnd, matcher.start()));
            }
            lastEnd = matcher.end();
            segments.add(img.replace("[/img]", ""));
        }
        // Trailing text is added only after at least one match, because lastEnd stays 0 when
        // nothing matched. For example, "a[img=2,3]p[/img]b" gives ["a", "[img=2,3]p", "b"].
        if (lastEnd != 0 && lastEnd < content.length()) {
            segments.add(content.substring(lastEnd));
        }
        // With no image, or null or empty input, the result is a one-element array holding the
        // normalized content, so the array is never empty.
        if (segments.isEmpty()) segments.add(content);

        String[] result = new String[segments.size()];
        segments.toArray(result);
        return result;
    }

    /** 提取所有图片路径 */
    public static List<String> extractImageTags(String content) {
        List<String> list = new ArrayList<String>();
        if (content == null) content = "";
        for (int i = 0; i < 5; i++) {
            content = content.replaceAll("\r\n\r\n", "\r\n");
        }
        content = content.replaceAll("\n\n", "\n");

        Matcher matcher = Pattern.compile("\\[img=\\d+,\\d+\\][^\\[]+\\[/img\\]").matcher(content);
        while (matcher.find()) {
            String s = matcher.group();
            // Dropping [/img] and then the greedy \[.+\] leaves just the path, for example
            // "[img=2,3]p[/img]" becomes "p".
            s = s.replace("[/img]", "").replaceAll("\\[.+\\]", "");
            list.add(s);
        }
        return list;
    }

    /** 剥离图片标记 */
    public static String removeImageTags(String content) {
        if (content == null) content = "";
        for (int i = 0; i < 5; i++) {
            content = content.replaceAll("\r\n\r\n", "\r\n");
        }
        content = content.replaceAll("\n\n", "\n");
        return content.replaceAll("\\[img=\\d+,\\d+\\][^\\[]+\\[/img\\]", "");
    }

    /** 正规化段落：[img=w,h] → [attach]，其他 BBCode 标签移除 */
    public static String[] normalizeSegments(String[] input) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < input.length; i++) {
            String s = input[i];
            // Only a tag at the very start of the segment counts, which is the prefix
            // splitImageSegments leaves on image segments.
            Matcher m = Pattern.compile("(^\\[img=\\d+,\\d+\\])").matcher(s);
            if (m.find()) {
                // replace swaps every literal occurrence of that prefix and keeps the path, so
                // "[img=2,3]p" becomes "[attach]p".
                s = s.replace(m.group(0), "[attach]");
            } else {
                // Strips each tag alone, keeping the text between tags.
                s = s.replaceAll("\\[.+?\\]", "");
            }
            out.add(s);
        }
        String[] result = new String[out.size()];
        out.toArray(result);
        return result;
    }

    /** 去掉段落开头的 [img=w,h] 及 [/img]，保留其余内容 */
    public static String[] removeImageMarkers(String[] input) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < input.length; i++) {
            String s = input[i];
            Matcher m = Pattern.compile("(^\\[img=\\d+,\\d+\\])").matcher(s);
            if (m.find()) {
                // Also drops [/img], so a raw tag like "[img=2,3]p[/img]" reduces to "p".
                out.add(s.replace(m.group(0), "").replace("[/img]", ""));
            } else {
                out.add(s);
            }
        }
        String[] r = new String[out.size()];
        out.toArray(r);
        return r;
    }

    /** 解析每段的图片尺寸列表 */
    public static int[][] parseImageSizes(String[] segments) {
        List<int[]> list = new ArrayList<int[]>();
        for (int i = 0; i < segments.length; i++) {
            list.add(parseImageSize(segments[i]));
        }
        // The list has the same length as the array, so toArray fills the array with the list's
        // own int[] rows.
        int[][] r = new int[list.size()][2];
        list.toArray(r);
        return r;
    }

    /**
     * Reads w and h from a leading [img=w,h], so "[img=640,480]p" gives {640, 480}. Segments
     * without the prefix give {0, 0}, and digits beyond int range make parseInt throw
     * NumberFormatException.
     */
    private static int[] parseImageSize(String segment) {
        Matcher m = Pattern.compile("(^\\[img=\\d+,\\d+\\])").matcher(segment);
        if (m.find()) {
            String s = m.group(0).replace("[img=", "").replace("]", "");
            String[] arr = s.split(",");
            return new int[]{Integer.parseInt(arr[0]), Integer.parseInt(arr[1])};
        }
        return new int[]{0, 0};
    }

    /** [start, end) 范围内随机整数 */
    public static int randomInRange(int start, int end) {
        // end must exceed start or nextInt throws IllegalArgumentException. For example, (3, 5)
        // returns 3 or 4, using a new Random on each call.
        return new Random().nextInt(end - start) + start;
    }

    /**
     * 已登录时，基于 uid + authcode + message 的 MD5 取 8..16 位；未登录返回空串。
     */
    public static String buildSignature(String message) {
        String signature = "";
        if (NetworkChecker.getInstance().isLogin()) {
            String mdf = Jq_ClientBean.MD5(NetworkChecker.getInstance().getUser().getUid() + NetworkChecker.getInstance().getUser().getAuthcode() + message).toLowerCase();
            // Characters 8 to 15 of the lowercased digest form an 8-character signature; a digest
            // shorter than 16 leaves the empty string.
            signature = mdf.length() >= 16 ? mdf.substring(8, 16) : signature;
        }
        return signature;
    }
}
