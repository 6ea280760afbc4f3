/*
 * Contract for loading a resource, by integer id, fully into a byte array.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts;

import java.io.IOException;

public interface IResourceManager
{
    byte[] getResourceBytes( int resource_id) throws IOException;
}
