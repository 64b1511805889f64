/*
 * Contract for items PacketSender writes: encode returns a single byte.
 */
package engineModule;

public abstract interface Encodable
{
    public abstract byte encode();
}
