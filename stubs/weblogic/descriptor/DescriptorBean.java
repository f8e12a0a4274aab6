package weblogic.descriptor;

/**
 * Stand-in for the host's descriptor bean marker interface.
 */
public interface DescriptorBean
{
}
