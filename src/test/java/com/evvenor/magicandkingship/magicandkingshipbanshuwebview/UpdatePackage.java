/*
 * Writes an update folder from a folder of files. The files are collected recursively in sorted
 * order, packed into update_<version>.zip and listed in a res.bin manifest with version, counts
 * and per-file md5. The zip is written before the manifest because the manifest records the zip's
 * size. write returns the manifest it saved so callers can inspect or alter it.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.AllResoureceData;
import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.ResourceVersionProtos.ResFileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Makes an update folder as the update server serves it: res.bin (version v, listing each file
 * of a folder with its md5) and the package it names (update_v.zip, holding those files).
 * From the command line: UpdatePackage <files folder> <version> <out folder>.
 */
public class UpdatePackage {
	public static void main(String[] args) throws Exception {
		// Arguments: source folder, version number, output folder. A version that is not a number
		// makes parseInt throw.
		write(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]));
	}

	public static AllResoureceData write(File files, int version, File out) throws Exception {
		out.mkdirs();
		String zipName = "update_" + version + ".zip";
		File zip = new File(out, zipName);
		List<File> all = new ArrayList<File>();
		list(files, all);
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			// Entries are named by their relative paths, in the order list produced, so the zip
			// and the manifest use the same names in the same order.
			for (File f : all) {
				zos.putNextEntry(new ZipEntry(relative(files, f)));
				zos.write(Files.readAllBytes(f.toPath()));
				zos.closeEntry();
			}
		}
		// The zip's length is cast to int, since the manifest's size field takes an int.
		AllResoureceData data = manifest(files, all, version, zipName, (int) zip.length());
		Files.write(new File(out, "res.bin").toPath(), data.toByteArray());
		return data;
	}

	/**
	 * count and updatecount are both the number of files, so every listed file counts as updated.
	 * Each entry records the file's name, relative path, lowercase-hex md5, byte size and this
	 * version.
	 */
	static AllResoureceData manifest(File root, List<File> all, int version, String zipName, int zipSize) throws IOException {
		AllResoureceData.Builder b = AllResoureceData.newBuilder().setReszip(zipName).setV(version)
				.setCount(all.size()).setReszipsize(zipSize).setUpdatecount(all.size());
		for (File f : all) {
			byte[] bytes = Files.readAllBytes(f.toPath());
			b.addResfilelist(ResFileList.newBuilder().setName(f.getName()).setPath(relative(root, f))
					.setMd5(ToolUtils.toHex(ToolUtils.md5().digest(bytes))).setSize(bytes.length).setVersion(version).build());
		}
		return b.build();
	}

	/**
	 * Children are sorted at every level so that the file order, and with it the zip and the
	 * manifest, is the same on every run.
	 */
	static void list(File dir, List<File> into) {
		File[] children = dir.listFiles();
		java.util.Arrays.sort(children);
		for (File f : children) {
			if (f.isDirectory()) {
				list(f, into);
			} else {
				into.add(f);
			}
		}
	}

	static String relative(File root, File f) {
		// Separators become "/", so paths match on any platform.
		return root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
	}
}
