/*
 * Orders EPG entries by their time value, latest first.
 */
package app.bootstrap;

import java.util.Comparator;
import java.util.Objects;

import org.sopcast.android.beans.EpgBeans;

public class EpgTimeComparator implements Comparator<EpgBeans.EpgBean>{

	public final EpgData owner;
	
	public EpgTimeComparator(EpgData owner)
	{
		super();
		this.owner = owner;	
	}
	
     @Override
     public int compare(EpgBeans.EpgBean item1, EpgBeans.EpgBean item2) {

        if(Objects.equals(item1.getTime(), item2.getTime()))
        {
            return 0;
        }
        else
        {
            // Example: times 100 and 200 return 1, so the entry at 200 sorts before the one at
            // 100; equal times return 0.
            return item1.getTime()<item2.getTime()? 1:-1;
        }
    }
   }
