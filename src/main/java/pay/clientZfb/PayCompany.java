package pay.clientZfb;

/**
 * The company whose pay accounts and H5 checkout are used.
 */
public class PayCompany {
    public enum Company {
        duia, ssx, other
    }
}
