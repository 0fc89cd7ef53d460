// Stand-in for HUAWEI Mobile Services (not on any registry reached here): an update on offer in the store.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Empty, unlike the update SDK's class, which carries details.
 */
public class ApkUpgradeInfo implements Serializable {
}
