package com.evdanix.library.duia_utils;

/** ParamBuilder.concat under the name some modules import. */
public class StringConcatUtils extends ParamBuilder {
}
