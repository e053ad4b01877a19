/*
 * Holds an authentication record: numeric state, type and user type, a refusal reason, and five
 * picture lists for legal-person and agent documents.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

import java.util.List;

public class AuthenticationBean {
    public int authState;
    public int authType;
    public int userType;
    public String authRefuseReason;
    public List<PictureItem> authLegalHeadFile;
    public List<PictureItem> authLegalBackFile;
    public List<PictureItem> authAgentHeadFile;
    public List<PictureItem> authAgentBackFile;
    public List<PictureItem> authAgentEntrustFile;
}
