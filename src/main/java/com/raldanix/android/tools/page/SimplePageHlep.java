/*
 * Tracks which page a paged list should request next; after a clean load it always continues from
 * page 2.
 */
package com.raldanix.android.tools.page;

public class SimplePageHlep {
    private int page = 1;

    public int getPage(boolean isMore){

        return isMore?page:1;
    }
    public void loadOk(int ipage,boolean isClean){


        if(isClean){
            page = 2;
        }else{
            page = ipage+1 ;
        }
    }
}
