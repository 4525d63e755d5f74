/*
 * Callback that receives a chosen color and the number given with the request.
 */
package venice.utils;

import java.awt.Color;

public interface colorProcessorI {
		
		void processColors(Color colorNew,int colNu );

}
