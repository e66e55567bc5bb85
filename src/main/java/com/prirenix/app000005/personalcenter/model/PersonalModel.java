/*
 * Builds and sends profile requests: fetching a personal page, uploading a head image to two
 * different endpoints, and saving profile settings. Each method fills a fresh parameter map with
 * the signed-in user's id and token from the account singleton, then adds its own fields. It hands
 * the map to an ApiRequest together with a handler that relays the result to the caller's
 * listener. The model keeps no state between calls.
 */
package com.prirenix.app000005.personalcenter.model;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.api.ApiRequest;

import java.io.File;
import java.util.HashMap;

public final class PersonalModel {

    public final void getPersonalData(java.lang.String person_id, com.prirenix.app000005.personalcenter.callbacklistener.OnGetPersonalListener onGetPersonalListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        // person_id is sent as given, and the same value goes to the handler, which uses it to
        // decide whether to cache the result as the signed-in user's profile.
        map.put("personal_id", person_id);
        new ApiRequest("/usercenter/personal_page").get(map, new PersonalDataHandler(person_id, onGetPersonalListener));
    }

    public final void updatePhoto(java.io.File file, com.prirenix.app000005.personalcenter.callbacklistener.OnUpdatePhotoListener onUpdatePhotoListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        HashMap<String, File> files = new HashMap<>();
        // Both upload methods send the image under the part name "headimg" but to different
        // endpoints, and only this one uses a handler that reads no response data.
        files.put("headimg", file);
        new ApiRequest("/usercenter/uploadheadimg").upload(map, files, new UpdatePhotoHandler(onUpdatePhotoListener));
    }

    public final void saveUserInfo(java.lang.String province, java.lang.String city, java.lang.String headImgUrl, java.lang.String userName, int sex, long birth, java.lang.String intro, com.prirenix.app000005.personalcenter.callbacklistener.OnSavePersonSettingListener listerner) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        map.put("headimgurl", headImgUrl);
        map.put("user_name", userName);
        // Numbers are sent as decimal strings with no unit conversion here, so sex 1 becomes "1"
        // and birth 123456 becomes "123456".
        map.put("sex", String.valueOf(sex));
        map.put("birthday", String.valueOf(birth));
        map.put("province", province);
        map.put("city", city);
        map.put("author_introduce", intro);
        new ApiRequest("/usercenter/dosetinfo").post(map, new SaveUserInfoHandler(listerner));
    }

    public final void updateSettingPhoto(java.io.File file, com.prirenix.app000005.personalcenter.callbacklistener.OnSettingUpDatePhotoListener onSettingUpDatePhotoListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        map.put("token", AccountManager.getInstance().getToken());
        HashMap<String, File> files = new HashMap<>();
        files.put("headimg", file);
        // Unlike updatePhoto, the reply here is parsed into an image object and passed on through
        // the settings photo handler.
        new ApiRequest("/upload/uploadimg").upload(map, files, new UpdateSettingPhotoHandler(onSettingUpDatePhotoListener));
    }
}
