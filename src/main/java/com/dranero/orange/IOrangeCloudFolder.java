/*
 * Encodable folder, built on ICloudAlbum, that forms a tree by holding its files, its child
 * folders and its parent's id. Every setter is nullable, so a folder may be encoded without
 * contents or without a parent.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.cloud.ICloudAlbum;

import java.util.List;

@EncodableClass
public interface IOrangeCloudFolder extends ICloudAlbum {

    List<? extends IOrangeCloudFile> getFiles();

    @Encodable(isNullable = true)
    void setFiles(List<? extends IOrangeCloudFile> files);

    List<? extends IOrangeCloudFolder> getSubfolders();

    @Encodable(isNullable = true)
    void setSubfolders(List<? extends IOrangeCloudFolder> subfolders);

    String getParentId();

    @Encodable(isNullable = true)
    void setParentId(String parentId);

}
