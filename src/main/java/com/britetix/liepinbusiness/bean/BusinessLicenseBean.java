/*
 * Maps an OCR reply for a business licence onto nested read-only objects, one per recognised
 * field. Field names follow the key path given in the class comment.
 */
package com.britetix.liepinbusiness.bean;

/**
 * OCR result of a business licence: words_result.{单位名称|法人|社会信用代码}.words
 */
public class BusinessLicenseBean {

    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * Each of these is null if the reply lacks that key, so check it before calling
         * getWords().
         */
        private WordsBean 单位名称;
        private WordsBean 法人;
        private WordsBean 社会信用代码;

        public WordsBean get单位名称() {
            return 单位名称;
        }

        public WordsBean get法人() {
            return 法人;
        }

        public WordsBean get社会信用代码() {
            return 社会信用代码;
        }

        public static class WordsBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
