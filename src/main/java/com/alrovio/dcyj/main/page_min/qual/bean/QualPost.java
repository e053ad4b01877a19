/*
 * Submission body combining a user type, applicant information and a certificate image list.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

import java.util.List;

public class QualPost {
    public int userType;
    public PostQualBean.ApplyInfo applicantInformation;
    public List<PostQualBean.ImgInfo> certificates;
}
