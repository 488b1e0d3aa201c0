package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "mediaalbum")
public interface IMediaAlbumAPi {
}
