package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * One professional certificate of the student (classes/getProfessionalCertificate).
 */
public class CertificateItemBean {
}
