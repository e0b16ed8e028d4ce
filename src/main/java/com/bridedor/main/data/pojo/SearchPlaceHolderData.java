/*
 * Read-only reply bean: lid is one string for the whole reply, while each WordsBean pairs a
 * queryName with its queryType. getWords returns the stored list, which is null when the reply has
 * no words.
 */
package com.bridedor.main.data.pojo;

import java.util.List;

/**
 * Reply of /mtop/market/search/placeHolder: the hint words and the list id.
 */
public class SearchPlaceHolderData {
    private String lid;
    private List<WordsBean> words;

    public String getLid() {
        return lid;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public static class WordsBean {
        private String queryName;
        private String queryType;

        public String getQueryName() {
            return queryName;
        }

        public String getQueryType() {
            return queryType;
        }
    }
}
