// Stand-in for authlib's PropertyMap: a profile's properties, several under one name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> properties = new HashMap<>();

    public boolean put(String name, Property property) {
        return properties.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
    }

    public Collection<Property> removeAll(String name) {
        List<Property> removed = properties.remove(name);
        return removed != null ? removed : List.of();
    }

    public Collection<Property> get(String name) {
        return properties.getOrDefault(name, List.of());
    }
}
