/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.fensalor.mlnjmj.huawei;

public class HuaweiAdSDK {
}
