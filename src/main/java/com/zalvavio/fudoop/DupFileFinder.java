/*
 * Finds groups of identical files under a root in stages, each cheaper than the next. It groups
 * the files from the inherited walk by length and drops lengths held by one file. It regroups the
 * rest by an MD5 of the first 2048 bytes and drops singletons again. The survivors are then
 * regrouped by an MD5 of the whole file, so most files are never read in full. Progress runs
 * through six equal bands, one per pass, and a stop request returns with the maps only partly
 * built.
 */
package com.zalvavio.fudoop;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DupFileFinder extends AllFileFinder{

    /**
     * Maps a Long file length to the list of files with that length; after pruning, only lengths
     * shared by two or more files remain.
     */
    private HashMap fileSizes = new HashMap();
	
    /**
     * Holds the short-digest groups during process and is then replaced by the full-digest groups,
     * which getDupFiles returns.
     */
    private HashMap digestSizes = new HashMap();
    
    /**
     * Prototype MD5 instance that is cloned for each file, so every digest starts from a fresh
     * state.
     */
    private MessageDigest md;
    
	public DupFileFinder(File location) {
        super(location);
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so a failure here is rethrown unchecked.
            throw new RuntimeException(e);
        }        
    }

	private void initProgress(ProgressIF pif, int max) {
		pif.setMinimum(0);
		pif.setMaximum(max);
		pif.setValue(0);
	}
	
    public void process(ProgressIF pif) {
    	super.process(pif);

    	int count = allFiles.size();
    	// Each of the six passes gets a band of count units, so with 100 files the bar runs from 0
    	// to 600.
    	initProgress(pif, count * 6);
  		pif.setStatus(" Finding duplicates by size : " + pif.getDirectory());
         
        // add all files to a map keyed by size
        for (int i = 0; i < allFiles.size(); i++) {
            if (pif.stop()) {
            	return;
            }
            File file = (File) allFiles.get(i);
            // Boxing the length as a Long makes files of equal size land under the same map key.
            List list = (List) fileSizes.get(new Long(file.length()));
            if (list == null) {
                list = new ArrayList();
                fileSizes.put(new Long(file.length()), list);
            }
            list.add(file);
            pif.setValue(i);
        }
        
        // remove all entries which only have one file
        Object[] keys = fileSizes.keySet().toArray();
        pif.setStatus(" Processing : " + pif.getDirectory());
        int origFileSizes = fileSizes.size(); 
        // Spreads this pass over one band: with 100 files and 40 distinct sizes, multiplier is
        // 2.5, so key 4 reports 100 + 10 = 110.
        float multiplier = ((float) count) / keys.length;
        int base = count;
        // Iterates over a copied key array so entries can be removed from the map inside the loop.
        for (int i = 0; i < keys.length; i++) {
            Long key = (Long) keys[i];
            // A length held by only one file cannot have a duplicate, so that file is never
            // opened.
            if (((List) fileSizes.get(key)).size() == 1) {
                fileSizes.remove(key);
            }
            pif.setValue(((int) (i * multiplier)) + base);
        }

        System.out.println("Removed " + (origFileSizes - fileSizes.size()) + " by size");
        
        // create short digests (the first 2k bytes) for the files that are left
        keys = fileSizes.keySet().toArray();
        base = count * 2;
        multiplier = ((float) count) / keys.length;
        pif.setStatus(" Creating short digests : " + pif.getDirectory());
        for (int i = 0; i < keys.length; i++) {
            if (pif.stop()) {
            	return;
            }
            Long key = (Long) keys[i];
            List list = (List) fileSizes.get(key);
            for (int j = 0; j < list.size(); j++) {
                File file = (File) list.get(j);
                // A file that cannot be read is reported and left out of every group, and the scan
                // carries on.
                try {
                    FileDigest digest = createDigest(file, false);
                    List list2 = (List) digestSizes.get(digest);
                    if (list2 == null) {
                        list2 = new ArrayList();
                        digestSizes.put(digest, list2);
                    }
                    list2.add(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pif.setValue(((int) (i * multiplier)) + base);
        }        
        
        // remove all entries which have only 1 short digest
        keys = digestSizes.keySet().toArray();
        int priorDigestSizes = keys.length;
        base = count * 3;
        multiplier = ((float) count) / keys.length;
        pif.setStatus(" Processing : " + pif.getDirectory());
        for (int i = 0; i < keys.length; i++) {
            // Files of equal length whose first bytes differ are dropped here, before any full
            // read.
            if (((List) digestSizes.get(keys[i])).size() == 1) {
                digestSizes.remove(keys[i]);
            }
            pif.setValue(((int) (i * multiplier)) + base);
        }

        System.out.println("Removed " + (priorDigestSizes - digestSizes.keySet().size()) + " by short digest");
        
        // create full digests (full files) for the files that are left
        keys = digestSizes.keySet().toArray();
        base = count * 4;
        multiplier = ((float) count) / keys.length;
        pif.setStatus(" Creating full digests : " + pif.getDirectory());
        // Full-digest groups go into a separate map, so digestSizes stays intact while it is read.
        HashMap fulldigests = new HashMap();
        for (int i = 0; i < keys.length; i++) {
            if (pif.stop()) {
            	return;
            }
            FileDigest key = (FileDigest) keys[i];
            List list = (List) digestSizes.get(key);
            for (int j = 0; j < list.size(); j++) {
                File file = (File) list.get(j);
                try {
                    FileDigest digest = createDigest(file, true);
                    List list2 = (List) fulldigests.get(digest);
                    if (list2 == null) {
                        list2 = new ArrayList();
                        fulldigests.put(digest, list2);
                    }
                    list2.add(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pif.setValue(((int) (i * multiplier)) + base);
        }

        // remove all entries which have only 1 long digest
        keys = fulldigests.keySet().toArray();
        priorDigestSizes = keys.length;
        base = count * 5;
        multiplier = ((float) count) / keys.length;
        pif.setStatus(" Processing : " + pif.getDirectory());
        for (int i = 0; i < keys.length; i++) {
            if (((List) fulldigests.get(keys[i])).size() == 1) {
                fulldigests.remove(keys[i]);
            }
            pif.setValue(((int) (i * multiplier)) + base);
        }
        pif.complete();
        
        System.out.println("Removed " + (priorDigestSizes - fulldigests.keySet().size()) + " by full digest");
             
        // After this, getDupFiles maps each FileDigest to a list of two or more files with the
        // same length and the same whole-file MD5.
        digestSizes = fulldigests;
    }
	
    public HashMap getDupFiles() {
        return digestSizes;
    }

    /**
     * Create FileDigest that contains the file size and MessageDigest for the first 2k of the specified file,
     * or for the whole file if full is set.
     * This can then be compared with other FileDigests::equals.
     */
    public FileDigest createDigest(File file, boolean full) throws Exception {
        // Cloning leaves md untouched, so it stays a fresh starting state for the next file.
        MessageDigest digest = (MessageDigest) md.clone();
        FileInputStream in = new FileInputStream(file);
        DigestInputStream dios = new DigestInputStream(in, digest);
        try {
            byte[] ba;
            if (full) {
                // Reads 64 KiB at a time until end of stream; the DigestInputStream updates the
                // digest with every byte read.
                ba = new byte[65536];
                while (dios.read(ba) != -1);
            } else {
                ba = new byte[2048];
                // The digest covers only what this single read returns, up to 2048 bytes, so a
                // shorter file is covered whole.
                dios.read(ba);
            }
            in.close();
            // The length is part of the key, so files of different length never compare equal even
            // if their hashes match.
            return new FileDigest(file.length(), digest.digest());
        } finally {
            in.close();
        }
    }
    
    /**
     * Key for the digest maps; two keys are equal only when both length and digest bytes match.
     */
    public class FileDigest {
    	private long size;
    	private byte[] digest;
        private FileDigest(long size, byte[] digest) { 
            this.size = size;
            this.digest = digest;
        } 
        /**
         * Hashes on length alone, which stays consistent with equals; all same-length keys share a
         * bucket and equals separates them.
         */
        public int hashCode() {
            return (int) size;
        }
        public boolean equals(Object other) {
            if (other instanceof FileDigest) {
                FileDigest od = (FileDigest) other;
                if (od.size != this.size) {
                    return false;
                }else if (MessageDigest.isEqual(od.digest, this.digest)) {
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        }
        public long size() {
            return this.size;
        }
    }
    
}
