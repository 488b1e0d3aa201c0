/*
 * Encodable cloud file that extends ICloudFile with a single type string, which may be null when
 * encoded.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.cloud.ICloudFile;

@EncodableClass
public interface IOrangeCloudFile extends ICloudFile {

    public String getType();

    @Encodable(isNullable = true)
    public void setType(String type);
}
