/*
 * Stand-in for the Verizon Cloud and Orange Cloud storage services that the backend reaches for an account: a
 * cloud drive is a folder on this machine, <cloud.standin.dir>/<cloud login>/, whose sub-folders are its albums
 * and whose files its photos and videos (served by file URI). A Verizon sign-in with a non-empty password links
 * the account to that login; an Orange one links it to the login that the operator's sign-in (stubs/com/orange/signin)
 * named in its authorization code. The cloud's settings are kept per account. Listing an unlinked cloud is refused
 * with CloudAuthentificationError, as the service does.
 */
package com.draladex.backendstub;

import com.dranero.fiz.api.cloud.CloudAuthentificationError;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.server.OrangeCloudFileBean;
import com.dranero.fiz.api.server.OrangeCloudFolderBean;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CloudStandIn {
	public static final String PROPERTY = "cloud.standin.dir";

	/** Cloud login of each linked account, per service ("verizonmedia", "orangecloud"). */
	private final Map<String, String> logins = new HashMap<>();
	private final Map<String, CloudSettings> settings = new HashMap<>();

	/** service.method calls of the two cloud services for one account; null when not a cloud call. */
	Object call(String service, String method, Object[] p, long accountId) throws Exception {
		String key = service + "/" + accountId;
		switch (method) {
			case "login": {
				if ("orangecloud".equals(service)) {
					logins.put(key, new String(Base64.getUrlDecoder().decode((String) p[0]), StandardCharsets.UTF_8));
					return true;
				}
				// Verizon: base64 of "login:password"; a missing password is refused
				String[] credentials = new String(Base64.getDecoder().decode((String) p[0]), StandardCharsets.UTF_8).split(":", 2);
				if (credentials.length < 2 || credentials[0].isEmpty() || credentials[1].isEmpty()) {
					return false;
				}
				logins.put(key, credentials[0]);
				return true;
			}
			case "getid":
				return logins.get(key);
			case "logout":
				logins.remove(key);
				return true;
			case "getSettings":
				return settings.computeIfAbsent(key, k -> new CloudSettings());
			case "setSettings":
				settings.put(key, (CloudSettings) p[0]);
				return p[0];
			case "listAlbum":
			case "albumlist": {
				File drive = drive(key);
				List<OrangeCloudFolderBean> albums = new ArrayList<>();
				// the first entry, without uid, stands for all the albums
				albums.add(album("", drive, files(drive, true)));
				for (File dir : children(drive)) {
					if (dir.isDirectory()) {
						albums.add(album(dir.getName(), dir, files(dir, false)));
					}
				}
				return albums;
			}
			case "list": {
				File drive = drive(key);
				String albumId = (String) p[1];
				List<File> all = albumId == null || albumId.isEmpty() ? files(drive, true) : files(new File(drive, albumId), false);
				SimplePaginationRequest page = (SimplePaginationRequest) p[2];
				int from = page == null || page.getPageId() == null ? 0 : Integer.parseInt(page.getPageId());
				int to = page == null || page.getCount() == null ? all.size() : Math.min(all.size(), from + page.getCount());
				List<OrangeCloudFileBean> datas = new ArrayList<>();
				for (File f : all.subList(Math.min(from, to), to)) {
					datas.add(file(drive, f));
				}
				PaginatedCollection<OrangeCloudFileBean> result = new PaginatedCollection<>();
				result.setDatas(datas);
				result.setNextPageId(to < all.size() ? String.valueOf(to) : null);
				return result;
			}
			default:
				return null;
		}
	}

	private File drive(String key) throws CloudAuthentificationError {
		String login = logins.get(key);
		if (login == null) {
			throw new CloudAuthentificationError("not signed in to the cloud");
		}
		return new File(System.getProperty(PROPERTY, System.getProperty("java.io.tmpdir") + "/cloud-standin"), login);
	}

	private static List<File> children(File dir) {
		File[] files = dir.listFiles();
		List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
		list.sort(null);
		return list;
	}

	/** The photos and videos of a folder (and of its albums when deep). */
	private static List<File> files(File dir, boolean deep) {
		List<File> result = new ArrayList<>();
		for (File f : children(dir)) {
			if (f.isDirectory() && deep) {
				result.addAll(files(f, false));
			} else if (f.isFile() && mimeType(f) != null && (mimeType(f).startsWith("image/") || mimeType(f).startsWith("video/"))) {
				result.add(f);
			}
		}
		return result;
	}

	private static String mimeType(File f) {
		return URLConnection.guessContentTypeFromName(f.getName());
	}

	private static OrangeCloudFolderBean album(String uid, File dir, List<File> files) {
		OrangeCloudFolderBean album = new OrangeCloudFolderBean();
		album.setUid(uid);
		album.setName(dir.getName());
		album.setCount(files.size());
		album.setPictureUri(files.isEmpty() ? null : files.get(0).toURI());
		return album;
	}

	private static OrangeCloudFileBean file(File drive, File f) {
		OrangeCloudFileBean file = new OrangeCloudFileBean();
		String path = drive.toURI().relativize(f.toURI()).getPath();
		file.setId(path);
		file.setName(f.getName());
		file.setUri(f.toURI());
		file.setPictureUri(f.toURI());
		file.setDataSize(f.length());
		file.setTimelineDate(new Date(f.lastModified()));
		file.setMimeType(mimeType(f));
		file.setAlbumUid(path.contains("/") ? f.getParentFile().getName() : null);
		return file;
	}
}
