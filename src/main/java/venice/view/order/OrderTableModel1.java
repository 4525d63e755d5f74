/*
 * Subclass of OrderTableModel that adds nothing; each constructor forwards to the matching
 * superclass constructor.
 */
package venice.view.order;

public class OrderTableModel1 extends OrderTableModel
{
    //Construct. 
    public OrderTableModel1() {
    }

    public OrderTableModel1(String sql)
    {
        super(sql);
    }

    public OrderTableModel1(String sql, boolean dummy)
    {
        super(sql, dummy);
    }
}
