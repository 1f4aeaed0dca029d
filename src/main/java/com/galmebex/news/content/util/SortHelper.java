/*
 * Reorders an article's photo objects to follow the order in which their <!--@IMAGE_id...@-->
 * markers appear in the HTML. Both methods return a new list, leave out photos with no marker, and
 * ignore the input list's order.
 */
package com.galmebex.news.content.util;

import app.ads.StringUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortHelper {

    private static final String TAG = "SortHelper";

    /**
     * 排序圖片列表
     */
    public static ArrayList<ArticleResult.PhotoList> getNewArticlePhotoList(String originHtml, ArrayList<ArticleResult.PhotoList> photoList) {
        // The HTML is first rewritten so each photo's markers become one uniform token, then the
        // tokens are read back in document order. A null photo list gives an empty list.
        ArrayList<ArticleResult.PhotoList> checkedPhotoList = new ArrayList<>();
        ArrayList<String> newImgIdArray = new ArrayList<>();
        if (photoList != null) {
            // 處理圖片
            for (int i = 0; i < photoList.size(); i++) {
                String imgId = String.valueOf(photoList.get(i).getPhotoId());
                // html有多張圖片要合在一起時回的id
                String oldImg1 = StringUtils.joinThree("<!--@IMAGE_" , imgId, "_CENTER_.*?@-->");
                String oldImg2 = StringUtils.joinThree("<!--@IMAGE_" , imgId, "_CENTER@-->");
                String newImg = StringUtils.joinThree("<myimg>myImgId" , imgId, "<myimg>");
                // Both the tagged _CENTER_ form and the bare _CENTER form become the same token,
                // e.g. '<!--@IMAGE_5_CENTER@-->' becomes '<myimg>myImgId5<myimg>'.
                originHtml = originHtml.replaceAll(oldImg1, newImg).replaceAll(oldImg2, newImg);
            }
            // 'a<myimg>myImgId5<myimg>b' splits into 'a', 'myImgId5', 'b', and only the middle
            // piece is kept, giving id '5'.
            String[] newSplitArray = originHtml.split("<myimg>");
            for (int i = 0; i < newSplitArray.length; i++) {
                String content = newSplitArray[i];
                if (content.contains("myImgId")) {
                    newImgIdArray.add(content.replaceAll("myImgId", ""));
                }
            }
            // A marker that appears twice adds its photo twice, and every list entry sharing that
            // id is added.
            for (int i = 0; i < newImgIdArray.size(); i++) {
                String photoIdString = newImgIdArray.get(i);
                // 依排列好的id順序加入列表
                for (int j = 0; j < photoList.size(); j++) {
                    if (photoIdString.equals(String.valueOf(photoList.get(j).getPhotoId()))) {
                        String fileName = photoList.get(j).getFileName();
                        photoList.get(j).setFileName(fileName);
                        checkedPhotoList.add(photoList.get(j));
                    }
                }
            }
        }
        return checkedPhotoList;
    }

    /**
     * 排序圖片列表
     */
    public static ArrayList<ArticleResult.PhotoList> getSortedArticlePhotoList(String originHtml, ArrayList<ArticleResult.PhotoList> photoList) {
        // Reads the markers directly with a regex instead of rewriting the HTML.
        ArrayList<ArticleResult.PhotoList> orderedPhotoList = new ArrayList<>();
        if (photoList == null || photoList.size() == 0) {
            return orderedPhotoList;
        }
        String reg = "\\<!--@IMAGE(.*?)@-->"; // 重點: 小括號 () 裡的是對應取得的值
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(originHtml);
        while (m.find()) {
            // groupCount() is 1 here, so this loop runs once with i = 0, and group(0) is the whole
            // marker, whose split on '_' puts the id at index 1. A non-numeric id there throws
            // NumberFormatException.
            for (int i = 0; i < m.groupCount(); i++) {
                for (int j = 0; j < photoList.size(); j++) {
                    ArticleResult.PhotoList pl = photoList.get(j);
                    String imgId = m.group(i).split("_")[1];
                    if (pl.getPhotoId() == Integer.valueOf(imgId)) {
                        orderedPhotoList.add(pl);
                    }
                }
            }
        }
        return orderedPhotoList;
    }
}
