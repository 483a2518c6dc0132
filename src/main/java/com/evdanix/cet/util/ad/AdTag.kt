/*
 * Declares an interface without members that types can implement as a tag.
 */
package com.evdanix.cet.util.ad

interface AdTag
