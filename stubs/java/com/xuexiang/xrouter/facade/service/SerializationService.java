// Stand-in for XRouter's SerializationService: the provider type that turns objects to and from text.
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}
