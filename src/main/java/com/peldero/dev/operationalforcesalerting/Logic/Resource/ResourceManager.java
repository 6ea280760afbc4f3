/*
 * Reads an Android raw resource through the stored context and returns its whole content as one
 * byte array.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Resource;

import android.content.Context;

import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceManager implements IResourceManager
{

    private Context context;

    public ResourceManager(Context ApplicationContext)
    {
        context = ApplicationContext;
    }

    public byte[] getResourceBytes( int resource_id) throws IOException
    {
        InputStream rs = context.getResources().openRawResource(resource_id);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buff = new byte[10240];

        int i = 0;

        // Copies in chunks of up to 10240 bytes until read returns -1 at end of stream; a
        // 25000-byte resource takes reads of 10240, 10240 and 4520.
        while (( i = rs.read(buff, 0, buff.length)) > 0)
        {
            baos.write(buff, 0, i);
        }

        rs.close();

        return baos.toByteArray();
    }
}
