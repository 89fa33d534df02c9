/*
 * Declares the user-info calls that Hermes exposes across processes under the class ID UserManger,
 * with a method ID for each.
 */
package com.dorvetra.pad.moudle.user;

import com.dorvetra.pad.moudle.database.table.UserInfo;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.MethodId;

@ClassId("UserManger")
public interface IUserManger {

    @MethodId("getIPCUserInfo")
    UserInfo getIPCUserInfo();

    @MethodId("isMusicService")
    boolean isMusicService();

}
