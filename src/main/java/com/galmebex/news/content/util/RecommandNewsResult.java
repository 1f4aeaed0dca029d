/*
 * Holds one recommended-news response: status and error_message strings plus a list of
 * RecommandItem entries, each with a headline, photo file name, present date, URL and similarity
 * score, all kept as strings. LoadDataHelper fills it through the setters from a JSON body and
 * passes it to its listener; nothing here validates or converts the values.
 */
package com.galmebex.news.content.util;

import java.util.ArrayList;

public class RecommandNewsResult {
	@SuppressWarnings("unused")
	private final static String TAG = "RecommandNewsResult";

    private String status = null;
    private String error_message = null;
    /**
     * Null until setRecommandList runs; the loader always sets it, possibly to an empty list.
     */
    private ArrayList<RecommandItem> recommandList;

    /**
     * One entry per element of recommend_list, with fields matching its keys one to one.
     */
    public static class RecommandItem {
        private String entity_headline = null;
        private String photoList_fileName = null;
        private String info_presentDate = null;
        private String info_url = null;
        /**
         * Kept as text, so ordering by score requires parsing it first.
         */
        private String similarity_score = null;

        public String getEntity_headline() {
            return entity_headline;
        }

        public String getInfo_presentDate() {
            return info_presentDate;
        }

        public String getInfo_url() {
            return info_url;
        }

        public String getPhotoList_fileName() {
            return photoList_fileName;
        }

        public String getSimilarity_score() {
            return similarity_score;
        }

        public void setEntity_headline(String entity_headline) {
            this.entity_headline = entity_headline;
        }

        public void setInfo_presentDate(String info_presentDate) {
            this.info_presentDate = info_presentDate;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }

        public void setPhotoList_fileName(String photoList_fileName) {
            this.photoList_fileName = photoList_fileName;
        }

        public void setSimilarity_score(String similarity_score) {
            this.similarity_score = similarity_score;
        }
    }

    public String getError_message() {
        return error_message;
    }

    public ArrayList<RecommandItem> getRecommandList() {
        return recommandList;
    }

    public String getStatus() {
        return status;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getRecommandList.
     */
    public void setRecommandList(ArrayList<RecommandItem> recommandList) {
        this.recommandList = recommandList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
