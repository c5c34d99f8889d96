/*
 * Gives each instance a sequence number from the shared static counter, counting 0, 1, 2 and so on
 * in construction order.
 */
package app.device;

public abstract class SequencedItem
{
    public static int instanceCount;
    public int sequence;

    public SequencedItem()
    {
        this.sequence = SequencedItem.instanceCount++;
    }

    public abstract void setSequence(int sequence);

    public int getSequence()
    {
        return this.sequence;
    }
}
