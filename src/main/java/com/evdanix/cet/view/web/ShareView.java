/*
 * Makes the shareview package's ShareView interface available under this package, adding no
 * members.
 */
package com.evdanix.cet.view.web;

public interface ShareView extends com.evdanix.cet.view.web.shareview.ShareView {
}
