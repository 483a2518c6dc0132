package pay.clientZfb.constant;

import pay.clientZfb.PayCompany;

/**
 * Names of the companies as the app passes them to PayCreater.PayBuilder.setCompany.
 */
public class CompanyType {
    public static final PayCompany.Company duia = PayCompany.Company.duia;
    public static final PayCompany.Company ssx = PayCompany.Company.ssx;
}
