package com.bea.xml;

/**
 * Stand-in for the host's schema type system interface.
 */
public interface SchemaTypeSystem
{
}
