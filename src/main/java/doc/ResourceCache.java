/*
 * Keeps one ResourceCacheEntry per resource id, filling each from a local cache and falling back
 * to the server through the IOHandler when that fails. Callers pass either separate id, signature
 * and group values or a raw "id,sig,group" string split on commas. Image lookups reload an entry
 * whose signature has changed; text lookups reuse the stored entry as is.
 */
package doc;

import comm.IOHandler;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import view.CharView;


public class ResourceCache {
	private Document document;
	/**
	 * Map from resource id to its ResourceCacheEntry, despite the field name.
	 */
	private Hashtable groups;
	private IOHandler io;

	public ResourceCache(IOHandler ioHandler, Document doc) {
		this.document = doc;
		this.io = ioHandler;
		groups = new Hashtable();
	
	}

	/**
	 * Reloads every entry already held, first from the cache and then from the server if that
	 * fails; entries are not removed.
	 */
	public final void flushMemoryCache() {
		Enumeration caches = groups.elements();
		while(caches.hasMoreElements()) {
			ResourceCacheEntry rc = (ResourceCacheEntry)caches.nextElement();
			if ( rc != null ) {
				if (!rc.loadFromCache()) rc.loadFromServer(io, rc.getGroup());
			}
		}
	}

	/**
	 * The raw string must hold at least three comma-separated fields: id, signature, group.
	 */
	public final Image getImageResource(CharView view, String raw, float scaleWidth, float scaleHeight, char scaleType) {
		StringTokenizer tokens = new StringTokenizer(raw, ",");
		return getImageResource(view, (String)tokens.nextElement(),(String)tokens.nextElement(),(String)tokens.nextElement(), scaleWidth, scaleHeight, scaleType);
	}

	public final Image getImageResource(CharView view, String id, String sig, String group, float scaleWidth, float scaleHeight, char scaleType) {
		ResourceCacheEntry resource = null;
		if ( !groups.containsKey(id) ) {
			resource = new ResourceCacheEntry(id, sig, group, this);
			if (!resource.loadFromCache()) resource.loadFromServer(io, group);
			groups.put(id, resource);
		} else {
			resource = (ResourceCacheEntry)groups.get(id);
			if ( resource != null ) {
				// A new signature marks the stored data as stale, so the entry takes the new
				// signature and reloads.
				if (!resource.getCacheSig().equals(sig)) {
					resource.setCacheSig(sig);
					if (!resource.loadFromCache()) resource.loadFromServer(io, group);
				}
			}
		}
		return resource.getImageData(view, scaleWidth, scaleHeight, scaleType);
	}

	public final String getResource(String raw) {
		StringTokenizer tokens = new StringTokenizer(raw, ",");
		return getResource((String)tokens.nextElement(),(String)tokens.nextElement(),(String)tokens.nextElement());
	}

	/**
	 * An existing entry is returned without comparing signatures, so a changed sig is ignored
	 * here.
	 */
	public final String getResource(String id, String sig, String group) {
		ResourceCacheEntry resource = null;
		if ( !groups.containsKey(id) ) {
			resource = new ResourceCacheEntry(id, sig, group, this);
			if (!resource.loadFromCache()) resource.loadFromServer(io, group);
			groups.put(id, resource);
		} else {
			resource = (ResourceCacheEntry)groups.get(id);
		}
		return resource.getData();
	}
}
