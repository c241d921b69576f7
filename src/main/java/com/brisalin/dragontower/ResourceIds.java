/*
 * Int constants whose names end in their own values, laid out in six blocks. Each block lists runs
 * of consecutive values, mostly a higher run first and then the run just below it. Each of the
 * first five blocks ends with one value from a separate low run: 2130968576, then 2130968577, and
 * so on. The last block ends with the rest of that low run. No two constants share a value, and
 * taken together they cover 2130968576 through 2130968885 without a gap.
 */
package com.brisalin.dragontower;

/**
 * Every field is a public static final int with a literal value, so each is a compile-time
 * constant. Java copies the value into each class that uses it, and it can serve as a switch case
 * label. A changed value reaches those classes only once they are recompiled. A name is spelled
 * from its value and nothing checks that the two agree, so both must change together.
 */
public final class ResourceIds {

	/**
	 * The first block opens with the run 2130968602 up to 2130968627, each value one above the
	 * last.
	 */
	public static final int resourceId2130968602 = 2130968602;
	public static final int resourceId2130968603 = 2130968603;
	public static final int resourceId2130968604 = 2130968604;
	public static final int resourceId2130968605 = 2130968605;
	public static final int resourceId2130968606 = 2130968606;
	public static final int resourceId2130968607 = 2130968607;
	public static final int resourceId2130968608 = 2130968608;
	public static final int resourceId2130968609 = 2130968609;
	public static final int resourceId2130968610 = 2130968610;
	public static final int resourceId2130968611 = 2130968611;
	public static final int resourceId2130968612 = 2130968612;
	public static final int resourceId2130968613 = 2130968613;
	public static final int resourceId2130968614 = 2130968614;
	public static final int resourceId2130968615 = 2130968615;
	public static final int resourceId2130968616 = 2130968616;
	public static final int resourceId2130968617 = 2130968617;
	public static final int resourceId2130968618 = 2130968618;
	public static final int resourceId2130968619 = 2130968619;
	public static final int resourceId2130968620 = 2130968620;
	public static final int resourceId2130968621 = 2130968621;
	public static final int resourceId2130968622 = 2130968622;
	public static final int resourceId2130968623 = 2130968623;
	public static final int resourceId2130968624 = 2130968624;
	public static final int resourceId2130968625 = 2130968625;
	public static final int resourceId2130968626 = 2130968626;
	public static final int resourceId2130968627 = 2130968627;
	/**
	 * 2130968576 is below every other value here and starts the low run that the following blocks
	 * each end with.
	 */
	public static final int resourceId2130968576 = 2130968576;

	/**
	 * The second block begins at 2130968654. The run carries on without a gap past the blank
	 * lines, so they split one run rather than marking a jump.
	 */
	public static final int resourceId2130968654 = 2130968654;
	public static final int resourceId2130968655 = 2130968655;

	/**
	 * Continues from 2130968655 straight on to 2130968678.
	 */
	public static final int resourceId2130968656 = 2130968656;
	public static final int resourceId2130968657 = 2130968657;
	public static final int resourceId2130968658 = 2130968658;
	public static final int resourceId2130968659 = 2130968659;
	public static final int resourceId2130968660 = 2130968660;
	public static final int resourceId2130968661 = 2130968661;
	public static final int resourceId2130968662 = 2130968662;
	public static final int resourceId2130968663 = 2130968663;
	public static final int resourceId2130968664 = 2130968664;
	public static final int resourceId2130968665 = 2130968665;
	public static final int resourceId2130968666 = 2130968666;
	public static final int resourceId2130968667 = 2130968667;
	public static final int resourceId2130968668 = 2130968668;
	public static final int resourceId2130968669 = 2130968669;
	public static final int resourceId2130968670 = 2130968670;
	public static final int resourceId2130968671 = 2130968671;
	public static final int resourceId2130968672 = 2130968672;
	public static final int resourceId2130968673 = 2130968673;
	public static final int resourceId2130968674 = 2130968674;
	public static final int resourceId2130968675 = 2130968675;
	public static final int resourceId2130968676 = 2130968676;
	public static final int resourceId2130968677 = 2130968677;
	public static final int resourceId2130968678 = 2130968678;

	/**
	 * 2130968679 ends this block's upper run. The next line drops back to 2130968628, which starts
	 * the lower run just above the first block's last run value, 2130968627.
	 */
	public static final int resourceId2130968679 = 2130968679;
	public static final int resourceId2130968628 = 2130968628;
	public static final int resourceId2130968629 = 2130968629;
	public static final int resourceId2130968630 = 2130968630;
	public static final int resourceId2130968631 = 2130968631;
	public static final int resourceId2130968632 = 2130968632;
	public static final int resourceId2130968633 = 2130968633;
	public static final int resourceId2130968634 = 2130968634;
	public static final int resourceId2130968635 = 2130968635;
	public static final int resourceId2130968636 = 2130968636;
	public static final int resourceId2130968637 = 2130968637;
	public static final int resourceId2130968638 = 2130968638;

	/**
	 * Carries the lower run on to 2130968653, which meets 2130968654 at the top of this block, so
	 * the block covers 2130968628 through 2130968679.
	 */
	public static final int resourceId2130968639 = 2130968639;
	public static final int resourceId2130968640 = 2130968640;
	public static final int resourceId2130968641 = 2130968641;
	public static final int resourceId2130968642 = 2130968642;
	public static final int resourceId2130968643 = 2130968643;
	public static final int resourceId2130968644 = 2130968644;
	public static final int resourceId2130968645 = 2130968645;
	public static final int resourceId2130968646 = 2130968646;
	public static final int resourceId2130968647 = 2130968647;
	public static final int resourceId2130968648 = 2130968648;
	public static final int resourceId2130968649 = 2130968649;
	public static final int resourceId2130968650 = 2130968650;
	public static final int resourceId2130968651 = 2130968651;
	public static final int resourceId2130968652 = 2130968652;
	public static final int resourceId2130968653 = 2130968653;
	/**
	 * 2130968577 follows 2130968576 from the end of the first block.
	 */
	public static final int resourceId2130968577 = 2130968577;

	/**
	 * The third block's upper run goes from 2130968706 to 2130968731.
	 */
	public static final int resourceId2130968706 = 2130968706;
	public static final int resourceId2130968707 = 2130968707;
	public static final int resourceId2130968708 = 2130968708;
	public static final int resourceId2130968709 = 2130968709;
	public static final int resourceId2130968710 = 2130968710;
	public static final int resourceId2130968711 = 2130968711;
	public static final int resourceId2130968712 = 2130968712;
	public static final int resourceId2130968713 = 2130968713;
	public static final int resourceId2130968714 = 2130968714;
	public static final int resourceId2130968715 = 2130968715;
	public static final int resourceId2130968716 = 2130968716;
	public static final int resourceId2130968717 = 2130968717;
	public static final int resourceId2130968718 = 2130968718;
	public static final int resourceId2130968719 = 2130968719;
	public static final int resourceId2130968720 = 2130968720;
	public static final int resourceId2130968721 = 2130968721;
	public static final int resourceId2130968722 = 2130968722;
	public static final int resourceId2130968723 = 2130968723;
	public static final int resourceId2130968724 = 2130968724;
	public static final int resourceId2130968725 = 2130968725;
	public static final int resourceId2130968726 = 2130968726;
	public static final int resourceId2130968727 = 2130968727;
	public static final int resourceId2130968728 = 2130968728;
	public static final int resourceId2130968729 = 2130968729;
	public static final int resourceId2130968730 = 2130968730;
	public static final int resourceId2130968731 = 2130968731;
	/**
	 * The lower run, 2130968680 to 2130968705, picks up right after the second block's top value,
	 * 2130968679.
	 */
	public static final int resourceId2130968680 = 2130968680;
	public static final int resourceId2130968681 = 2130968681;
	public static final int resourceId2130968682 = 2130968682;
	public static final int resourceId2130968683 = 2130968683;
	public static final int resourceId2130968684 = 2130968684;
	public static final int resourceId2130968685 = 2130968685;
	public static final int resourceId2130968686 = 2130968686;
	public static final int resourceId2130968687 = 2130968687;
	public static final int resourceId2130968688 = 2130968688;
	public static final int resourceId2130968689 = 2130968689;
	public static final int resourceId2130968690 = 2130968690;
	public static final int resourceId2130968691 = 2130968691;
	public static final int resourceId2130968692 = 2130968692;
	public static final int resourceId2130968693 = 2130968693;
	public static final int resourceId2130968694 = 2130968694;
	public static final int resourceId2130968695 = 2130968695;
	public static final int resourceId2130968696 = 2130968696;
	public static final int resourceId2130968697 = 2130968697;
	public static final int resourceId2130968698 = 2130968698;
	public static final int resourceId2130968699 = 2130968699;
	public static final int resourceId2130968700 = 2130968700;
	public static final int resourceId2130968701 = 2130968701;
	public static final int resourceId2130968702 = 2130968702;
	public static final int resourceId2130968703 = 2130968703;
	public static final int resourceId2130968704 = 2130968704;
	public static final int resourceId2130968705 = 2130968705;
	/**
	 * Next value in the low run, after 2130968577.
	 */
	public static final int resourceId2130968578 = 2130968578;

	/**
	 * The fourth block follows the same pattern, with an upper run from 2130968758 to 2130968783.
	 */
	public static final int resourceId2130968758 = 2130968758;
	public static final int resourceId2130968759 = 2130968759;
	public static final int resourceId2130968760 = 2130968760;
	public static final int resourceId2130968761 = 2130968761;
	public static final int resourceId2130968762 = 2130968762;
	public static final int resourceId2130968763 = 2130968763;
	public static final int resourceId2130968764 = 2130968764;
	public static final int resourceId2130968765 = 2130968765;
	public static final int resourceId2130968766 = 2130968766;
	public static final int resourceId2130968767 = 2130968767;
	public static final int resourceId2130968768 = 2130968768;
	public static final int resourceId2130968769 = 2130968769;
	public static final int resourceId2130968770 = 2130968770;
	public static final int resourceId2130968771 = 2130968771;
	public static final int resourceId2130968772 = 2130968772;
	public static final int resourceId2130968773 = 2130968773;
	public static final int resourceId2130968774 = 2130968774;
	public static final int resourceId2130968775 = 2130968775;
	public static final int resourceId2130968776 = 2130968776;
	public static final int resourceId2130968777 = 2130968777;
	public static final int resourceId2130968778 = 2130968778;
	public static final int resourceId2130968779 = 2130968779;
	public static final int resourceId2130968780 = 2130968780;
	public static final int resourceId2130968781 = 2130968781;
	public static final int resourceId2130968782 = 2130968782;
	public static final int resourceId2130968783 = 2130968783;
	/**
	 * The lower run, 2130968732 to 2130968757, sits directly above the third block's 2130968731.
	 */
	public static final int resourceId2130968732 = 2130968732;
	public static final int resourceId2130968733 = 2130968733;
	public static final int resourceId2130968734 = 2130968734;
	public static final int resourceId2130968735 = 2130968735;
	public static final int resourceId2130968736 = 2130968736;
	public static final int resourceId2130968737 = 2130968737;
	public static final int resourceId2130968738 = 2130968738;
	public static final int resourceId2130968739 = 2130968739;
	public static final int resourceId2130968740 = 2130968740;
	public static final int resourceId2130968741 = 2130968741;
	public static final int resourceId2130968742 = 2130968742;
	public static final int resourceId2130968743 = 2130968743;
	public static final int resourceId2130968744 = 2130968744;
	public static final int resourceId2130968745 = 2130968745;
	public static final int resourceId2130968746 = 2130968746;
	public static final int resourceId2130968747 = 2130968747;
	public static final int resourceId2130968748 = 2130968748;
	public static final int resourceId2130968749 = 2130968749;
	public static final int resourceId2130968750 = 2130968750;
	public static final int resourceId2130968751 = 2130968751;
	public static final int resourceId2130968752 = 2130968752;
	public static final int resourceId2130968753 = 2130968753;
	public static final int resourceId2130968754 = 2130968754;
	public static final int resourceId2130968755 = 2130968755;
	public static final int resourceId2130968756 = 2130968756;
	public static final int resourceId2130968757 = 2130968757;
	/**
	 * 2130968579 continues the low run.
	 */
	public static final int resourceId2130968579 = 2130968579;

	/**
	 * The fifth block's upper run goes from 2130968810 to 2130968835.
	 */
	public static final int resourceId2130968810 = 2130968810;
	public static final int resourceId2130968811 = 2130968811;
	public static final int resourceId2130968812 = 2130968812;
	public static final int resourceId2130968813 = 2130968813;
	public static final int resourceId2130968814 = 2130968814;
	public static final int resourceId2130968815 = 2130968815;
	public static final int resourceId2130968816 = 2130968816;
	public static final int resourceId2130968817 = 2130968817;
	public static final int resourceId2130968818 = 2130968818;
	public static final int resourceId2130968819 = 2130968819;
	public static final int resourceId2130968820 = 2130968820;
	public static final int resourceId2130968821 = 2130968821;
	public static final int resourceId2130968822 = 2130968822;
	public static final int resourceId2130968823 = 2130968823;
	public static final int resourceId2130968824 = 2130968824;
	public static final int resourceId2130968825 = 2130968825;
	public static final int resourceId2130968826 = 2130968826;
	public static final int resourceId2130968827 = 2130968827;
	public static final int resourceId2130968828 = 2130968828;
	public static final int resourceId2130968829 = 2130968829;
	public static final int resourceId2130968830 = 2130968830;
	public static final int resourceId2130968831 = 2130968831;
	public static final int resourceId2130968832 = 2130968832;
	public static final int resourceId2130968833 = 2130968833;
	public static final int resourceId2130968834 = 2130968834;
	public static final int resourceId2130968835 = 2130968835;
	/**
	 * The lower run, 2130968784 to 2130968809, follows the fourth block's 2130968783.
	 */
	public static final int resourceId2130968784 = 2130968784;
	public static final int resourceId2130968785 = 2130968785;
	public static final int resourceId2130968786 = 2130968786;
	public static final int resourceId2130968787 = 2130968787;
	public static final int resourceId2130968788 = 2130968788;
	public static final int resourceId2130968789 = 2130968789;
	public static final int resourceId2130968790 = 2130968790;
	public static final int resourceId2130968791 = 2130968791;
	public static final int resourceId2130968792 = 2130968792;
	public static final int resourceId2130968793 = 2130968793;
	public static final int resourceId2130968794 = 2130968794;
	public static final int resourceId2130968795 = 2130968795;
	public static final int resourceId2130968796 = 2130968796;
	public static final int resourceId2130968797 = 2130968797;
	public static final int resourceId2130968798 = 2130968798;
	public static final int resourceId2130968799 = 2130968799;
	public static final int resourceId2130968800 = 2130968800;
	public static final int resourceId2130968801 = 2130968801;
	public static final int resourceId2130968802 = 2130968802;
	public static final int resourceId2130968803 = 2130968803;
	public static final int resourceId2130968804 = 2130968804;
	public static final int resourceId2130968805 = 2130968805;
	public static final int resourceId2130968806 = 2130968806;
	public static final int resourceId2130968807 = 2130968807;
	public static final int resourceId2130968808 = 2130968808;
	public static final int resourceId2130968809 = 2130968809;
	/**
	 * 2130968580 continues the low run.
	 */
	public static final int resourceId2130968580 = 2130968580;

	/**
	 * The sixth block's upper run goes from 2130968862 to 2130968885, the highest value in the
	 * class.
	 */
	public static final int resourceId2130968862 = 2130968862;
	public static final int resourceId2130968863 = 2130968863;
	public static final int resourceId2130968864 = 2130968864;
	public static final int resourceId2130968865 = 2130968865;
	public static final int resourceId2130968866 = 2130968866;
	public static final int resourceId2130968867 = 2130968867;
	public static final int resourceId2130968868 = 2130968868;
	public static final int resourceId2130968869 = 2130968869;
	public static final int resourceId2130968870 = 2130968870;
	public static final int resourceId2130968871 = 2130968871;
	public static final int resourceId2130968872 = 2130968872;
	public static final int resourceId2130968873 = 2130968873;
	public static final int resourceId2130968874 = 2130968874;
	public static final int resourceId2130968875 = 2130968875;
	public static final int resourceId2130968876 = 2130968876;
	public static final int resourceId2130968877 = 2130968877;
	public static final int resourceId2130968878 = 2130968878;
	public static final int resourceId2130968879 = 2130968879;
	public static final int resourceId2130968880 = 2130968880;
	public static final int resourceId2130968881 = 2130968881;
	public static final int resourceId2130968882 = 2130968882;
	public static final int resourceId2130968883 = 2130968883;
	public static final int resourceId2130968884 = 2130968884;
	public static final int resourceId2130968885 = 2130968885;
	/**
	 * The lower run, 2130968836 to 2130968861, follows the fifth block's 2130968835.
	 */
	public static final int resourceId2130968836 = 2130968836;
	public static final int resourceId2130968837 = 2130968837;
	public static final int resourceId2130968838 = 2130968838;
	public static final int resourceId2130968839 = 2130968839;
	public static final int resourceId2130968840 = 2130968840;
	public static final int resourceId2130968841 = 2130968841;
	public static final int resourceId2130968842 = 2130968842;
	public static final int resourceId2130968843 = 2130968843;
	public static final int resourceId2130968844 = 2130968844;
	public static final int resourceId2130968845 = 2130968845;
	public static final int resourceId2130968846 = 2130968846;
	public static final int resourceId2130968847 = 2130968847;
	public static final int resourceId2130968848 = 2130968848;
	public static final int resourceId2130968849 = 2130968849;
	public static final int resourceId2130968850 = 2130968850;
	public static final int resourceId2130968851 = 2130968851;
	public static final int resourceId2130968852 = 2130968852;
	public static final int resourceId2130968853 = 2130968853;
	public static final int resourceId2130968854 = 2130968854;
	public static final int resourceId2130968855 = 2130968855;
	public static final int resourceId2130968856 = 2130968856;
	public static final int resourceId2130968857 = 2130968857;
	public static final int resourceId2130968858 = 2130968858;
	public static final int resourceId2130968859 = 2130968859;
	public static final int resourceId2130968860 = 2130968860;
	public static final int resourceId2130968861 = 2130968861;
	/**
	 * The last block does not end with a single value. It ends with the rest of the low run,
	 * 2130968581 through 2130968601, and 2130968601 sits one below 2130968602 at the start of the
	 * first block.
	 */
	public static final int resourceId2130968581 = 2130968581;
	public static final int resourceId2130968582 = 2130968582;
	public static final int resourceId2130968583 = 2130968583;
	public static final int resourceId2130968584 = 2130968584;
	public static final int resourceId2130968585 = 2130968585;
	public static final int resourceId2130968586 = 2130968586;
	public static final int resourceId2130968587 = 2130968587;
	public static final int resourceId2130968588 = 2130968588;
	public static final int resourceId2130968589 = 2130968589;
	public static final int resourceId2130968590 = 2130968590;
	public static final int resourceId2130968591 = 2130968591;
	public static final int resourceId2130968592 = 2130968592;
	public static final int resourceId2130968593 = 2130968593;
	public static final int resourceId2130968594 = 2130968594;
	public static final int resourceId2130968595 = 2130968595;
	public static final int resourceId2130968596 = 2130968596;
	public static final int resourceId2130968597 = 2130968597;
	public static final int resourceId2130968598 = 2130968598;
	public static final int resourceId2130968599 = 2130968599;
	public static final int resourceId2130968600 = 2130968600;
	public static final int resourceId2130968601 = 2130968601;

	
}
