/*
 * Takes zip bytes produced by the plugin body, either directly or as the first item of a list, and
 * expands them in memory into a tree of FileEntity directories and files. unzip reads entries in
 * stream order and gives each file its bytes and a MIME type guessed from its name.
 * findParentDirectory then attaches each entry under its parent directory, falling back to the
 * root. When no bytes are found, the plugin returns an empty variable instead of failing.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.zip;

import com.zallero.crowdcontrol.dorsatix.plugin.zip.dto.FileEntity;
import com.zallero.crowdcontrol.dorsatix.plugin.zip.dto.FileType;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public class UnzipPlugin extends DorsaTixPlugin {
    private static final Logger logger = LoggerFactory.getLogger(UnzipPlugin.class);

    private static final String PLUGIN_NAME = "unzip";

    /**
     * The JDK table guesses MIME types from file-name extensions and returns null for unknown
     * ones, so a FileEntity's MIME type may be null.
     */
    private static final FileNameMap FILE_NAME_MAP = URLConnection.getFileNameMap();

    /**
     * The plugin takes no attributes, because its input comes only from the body.
     */
    public String[] getValidAttributes() {
        return new String[0];
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public Variable executePlugin(final Scraper scraper, final ScraperContext scraperContext) {

        // execute all inner tags to produce intermediate result
        Variable body = executeBody(scraper, scraperContext);
        byte[] zipFile = null;

        Object wrappedObject = body.getWrappedObject();

        if (wrappedObject instanceof byte[]) {
            zipFile = (byte[]) wrappedObject;
        } else if (body instanceof ListVariable) {
            ListVariable list = (ListVariable) body;

            if (!list.toList().isEmpty() && list.get(0).getWrappedObject() instanceof byte[]) {
                zipFile = (byte[]) list.get(0).getWrappedObject();
            }
        }

        if (zipFile == null) {
            logger.info("Nothing to unzip");
            return new EmptyVariable();
        }

        FileEntity result = null;

        try {
            // The root is named "unzipped-content", while entries keep their full in-archive paths
            // as names.
            result = unzip(zipFile, "unzipped-content");
        } catch (IOException e) {
            logger.error("Can't unzip file", e);
            throw new PluginException("Can't unzip file", e);
        }

        return new NodeVariable(result);
    }


    /**
     * Expects each directory entry to come before its contents. An entry whose parent directory
     * has not been seen yet, as in archives without directory entries, is attached to the root
     * under its full path name.
     */
    public static FileEntity unzip(byte[] zipFile, String name) throws IOException {
        FileEntity rootFileEntity = new FileEntity(FileType.DIRECTORY, name);
        ByteArrayInputStream bais = new ByteArrayInputStream(zipFile);
        ZipInputStream zin = new ZipInputStream(bais);
        ZipEntry ze = null;
        while ((ze = zin.getNextEntry()) != null) {
            FileEntity childFile = null;
            String fileName = ze.getName();

            if (ze.isDirectory()) {
                childFile = new FileEntity(FileType.DIRECTORY, fileName);
            } else {
                childFile = new FileEntity(FileType.FILE, fileName);
                String mimeType = FILE_NAME_MAP.getContentTypeFor(fileName);
                childFile.setMimeType(mimeType);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The copy stops at the end of the current entry, because ZipInputStream reports
                // end-of-stream per entry.
                IOUtils.copy(zin, baos);
                byte[] resultBytes = baos.toByteArray();
                baos.close();
                childFile.setContent(resultBytes);
            }

            // Directories are placed under their parent too, so "a/b/" goes under "a/".
            FileEntity parent = findParentDirectory(rootFileEntity, fileName);

            if (parent == null) {
                rootFileEntity.addChild(childFile);
            } else {
                parent.addChild(childFile);
            }
        }

        zin.close();

        return rootFileEntity;
    }

    /**
     * Computes the parent prefix and returns the first entity whose name equals it, checking each
     * node before its children (depth first). For "a/b/" it strips the trailing slash to get "a/b"
     * and keeps up to the last slash, giving "a/". For "a/b/c.txt" the prefix is "a/b/". A
     * top-level name gives "", which no entity matches, so the caller uses the root.
     */
    private static FileEntity findParentDirectory(final FileEntity entity, final String fileName) {
        String parentFolder = null;

        if (fileName.endsWith("/")) {
            String current = fileName.substring(0, fileName.lastIndexOf("/"));
            parentFolder = current.substring(0, current.lastIndexOf("/") + 1);
        } else {
            parentFolder = fileName.substring(0, fileName.lastIndexOf("/") + 1);
        }

        FileEntity result = entity;

        if (entity.getName().equals(parentFolder)) {
            return result;
        }

        // Only directories are searched for children; file entities are never descended into.
        if (entity.isDirectory()) {
            for (FileEntity child : entity.getChildren()) {
                result = findParentDirectory(child, fileName);

                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    public static void main(final String[] args) throws IOException {
        File file = new File("C:\\temp\\sampleTickets.zip");
        byte[] content = Files.toByteArray(file);

        unzip(content, "res");
        int i = 5;
    }
}
