/*
 * Groups two nested holders for a qualification submission: ApplyInfo carries a type and five
 * document file strings, and ImgInfo pairs a type id with a picture string.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

public class PostQualBean {

    public static class ApplyInfo {
        public int type;
        public String legalHeadFile;
        public String legalBackFile;
        public String agentHeadFile;
        public String agentBackFile;
        public String agentEntrustFile;
    }

    public static class ImgInfo {
        public int typeId;
        public String picture;

        public ImgInfo(int typeId, String picture) {
            this.typeId = typeId;
            this.picture = picture;
        }
    }

}
